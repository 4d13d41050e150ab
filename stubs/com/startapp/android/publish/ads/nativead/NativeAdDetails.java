// Stand-in for the StartApp SDK (an ad service that is not rebuilt here): one received native ad.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
    void sendImpression(Context context);

    Bitmap getImageBitmap();
}
