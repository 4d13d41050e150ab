// Part of the Facebook Audience Network stand-in (an ad service that is not rebuilt here): an ad
// for a placement. It has no ad to serve: like the real SDK with no network, it answers a load
// later, on the main thread, with an error, so the caller's fallback runs.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlacementAd implements Ad {
    private final String placementId;
    private AdListener listener;

    PlacementAd(String placementId) {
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
}
