// Stand-in for Facebook Audience Network's interstitial (an ad service that is not rebuilt here). It
// has no ad to serve: like the real SDK with no network, it answers a load later, on the main
// thread, with an error, and has nothing to show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** Returns whether an ad was shown: never, as none is ever loaded. */
    public boolean show() {
        return false;
    }
}
