/*
 * Builds a full-screen main menu with four tappable panels and fills two ad slots using chains of
 * ad networks. onCreate starts the ad SDKs, begins the banner chain through BannerAdd, then
 * requests a Facebook native ad with this activity as its listener. The banner tries Facebook
 * first, then a Google smart banner when Facebook errors, then a StartApp banner when Google
 * fails. The native slot shows a rendered Facebook view or, on error, falls back to an image view
 * filled from a StartApp native ad. Two menu panels start other activities and set the shared
 * Share.remote flag; the other two open rating and more-apps dialogs.
 */
package com.oblera.remotecontrolfortv.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.oblera.remotecontrolfortv.R;
import com.oblera.remotecontrolfortv.Utils.AddOptimization;
import com.oblera.remotecontrolfortv.Utils.CommonUtilities;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * The activity itself is the Facebook listener for the native ad requested in onCreate; the banner
 * uses its own anonymous listener.
 */
public class MainMenuActivity extends Activity implements AdListener {
    MainMenuActivity activity;
    private boolean isInForeGround = false;
    /**
     * StartApp native loader; it is used only after a Facebook native error, with its result going
     * to adlistener.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * First StartApp native ad received; stays null until onReceiveAd gets a non-empty list.
     */
    private NativeAdDetails nativeAd1 = null;
    /**
     * Asks for a single native ad with its bitmaps downloaded up front, so onReceiveAd can read
     * getImageBitmap directly.
     */
    NativeAdPreferences nativePrefs = new NativeAdPreferences()
            .setAdsNumber(1) // Load 1 Native Ad
            .setAutoBitmapDownload(true) // Retrieve ad image/icon bitmaps
            .setPrimaryImageSize(3);

    @Override
    protected void onResume() {
        super.onResume();
        isInForeGround = true;
    }

    /**
     * Fills adViewContainer with a banner, moving to the next network only when the current one
     * reports failure. Exceptions while building the banner are swallowed so that the rest of menu
     * setup continues.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME,
                    AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError error) {
                    // Falls back to Google only when the error belongs to the home banner
                    // placement; the empty-string concatenation turns the constant into a String
                    // for equals.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(MainMenuActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID)
                                    .build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container first, so the Google view replaces
                                        // anything already placed there.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int error) {
                                    super.onAdFailedToLoad(error);

                                    // Last fallback: the StartApp banner is added without clearing
                                    // the container, and there is no further step if it also
                                    // fails.
                                    Banner startAppBanner = new Banner(MainMenuActivity.this);
                                    BannerContainer.addView(startAppBanner);

                                }
                            });
                        } catch (Exception ignored) {

                        }
                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // The Facebook view is added only after a successful load, so a failed request
                    // leaves the container empty for the fallbacks.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });

            // Request an ad
            adView.loadAd();
        } catch (Exception ignored) {

        }
    }

    FrameLayout frameLayout;
    public NativeAd nativeAd;
    ImageView imgAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // StartApp is initialized here, before its Banner or native loader is used later in this
        // activity.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_main_menu);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        BannerAdd();

        // frameLayout and imgAdd are looked up before the native request, because onError and
        // onAdLoaded below use them.
        frameLayout = (FrameLayout) findViewById(R.id.BannerContainer);
        imgAdd = (ImageView) findViewById(R.id.iv_ntvads);

        try {
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            // Registers this activity, so the native result arrives in onError or onAdLoaded
            // below.
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = this;
        LinearLayout splash_start = (LinearLayout) findViewById(R.id.splash_start);
        LinearLayout splash_rate = (LinearLayout) findViewById(R.id.splash_rate);
        LinearLayout splash_free = (LinearLayout) findViewById(R.id.splash_free);
        LinearLayout splash_more = (LinearLayout) findViewById(R.id.splash_more);
        // Loads the image from GlobalData.ntv_img into the ad image view, where it stays until a
        // network ad hides or replaces it.
        Glide.with(activity).load(GlobalData.ntv_img).into(imgAdd);

        splash_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainMenuActivity.this, SelecActivity.class));
                // startActivity only queues the launch, so the flag is set before the new screen
                // is created. It is false on this path to SelecActivity and true on the path to
                // MainActivity in openSavedRemotes.
                Share.remote = false;
            }
        });
        splash_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSavedRemotes();
            }
        });
        splash_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a rating dialog for a fixed package name handed to CommonUtilities.
                CommonUtilities.ratingDialog("com.mobilenumber.locationfinder", MainMenuActivity.this);
            }
        });
        splash_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtilities.moreApps(MainMenuActivity.this);
            }
        });
    }

    /**
     * Reached from the splash_rate panel; sets Share.remote to true for MainActivity.
     */
    private void openSavedRemotes() {
        startActivity(new Intent(activity, MainActivity.class));
        Share.remote = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInForeGround = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInForeGround = false;
    }

    /**
     * Native fallback: hides the Facebook frame, shows the image view and asks StartApp for one
     * native ad, whose result arrives in adlistener. Unlike the banner, this runs for any error
     * reaching this listener, with no placement check.
     */
    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
        frameLayout.setVisibility(View.GONE);
        imgAdd.setVisibility(View.VISIBLE);
        startAppNativeAd.loadAd(nativePrefs, adlistener);


    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Only the native placement is rendered; other placements reaching this listener are
        // ignored.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            // Render the Native Ad
            View adView = NativeAdView.render(MainMenuActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            imgAdd.setVisibility(View.GONE);
            // The HEIGHT_300 rendered view goes into the frame, and the placeholder image was
            // hidden just before.
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /**
     * Receives the StartApp native result requested in onError and copies its image into imgAdd.
     */
    AdEventListener adlistener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            // Native Ads Successfully Received
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();    // get NativeAds list
            // An empty list leaves nativeAd1 as it was, so on a first load it stays null and
            // nothing is shown.
            if (nativeAdsList.size() > 0) {
                nativeAd1 = nativeAdsList.get(0); // Each NativeAdDetails instance in array represents single Native Ad
            }
            if (nativeAd1 != null) {
                // Reports the impression, then re-enables imgAdd and gives it the ad's bitmap,
                // which exists because nativePrefs asked for bitmap download.
                nativeAd1.sendImpression(MainMenuActivity.this); // Report Native Ad impression occurred
                if (imgAdd != null) {
                    imgAdd.setEnabled(true);
                    imgAdd.setImageBitmap(nativeAd1.getImageBitmap());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // Failure only logs, so the image view keeps the GlobalData image loaded in onCreate.
            Log.e("StartApp Native", "Error while loading Nattive Ad");
        }

    };


}
