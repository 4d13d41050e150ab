// Stand-in for Facebook Audience Network's native ad template (an ad service that is not rebuilt
// here). The stand-in never loads a native ad, so the view it renders is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
