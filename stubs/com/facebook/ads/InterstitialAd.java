// Stand-in for Facebook Audience Network's interstitial (an ad service that is not rebuilt here);
// see PlacementAd. It never loads an ad, so it has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacementAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** Returns whether an ad was shown: never, as none is ever loaded. */
    public boolean show() {
        return false;
    }
}
