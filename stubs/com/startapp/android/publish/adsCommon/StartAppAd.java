// Stand-in for the StartApp SDK's full-screen ads (an ad service that is not rebuilt here). It has
// no ad to load or show.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

public class StartAppAd extends Ad {
    public enum AdMode {
        OFFERWALL
    }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode adMode) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
