// Stand-in for the Facebook SDK's app-event logging (an analytics service that is not rebuilt here).
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
