package com.oblera.remotecontrolfortv.Utils;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * Full-screen Audience Network ad for a screen: the constructor keeps the screen, and
 * loadADAudiounce loads an interstitial for it and shows it once loaded.
 */
public class AddOptimization {
    private static Activity activity;

    public AddOptimization(Activity activity) {
        AddOptimization.activity = activity;
    }

    public static void loadADAudiounce() {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, CommonUtilities.BG_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
