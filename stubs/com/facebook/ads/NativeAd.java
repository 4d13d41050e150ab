// Stand-in for Facebook Audience Network's native ad (an ad service that is not rebuilt here); see
// PlacementAd.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends PlacementAd {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}
