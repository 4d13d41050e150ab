package com.oblera.remotecontrolfortv.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Ad placement ids, test device ids and store links. The ids are placeholders, to be replaced by
 * the publisher's own.
 */
public class CommonUtilities {
    public static final String BG_BANNER_ON_HOME = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String BG_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static final String BG_INTERSTITIAL = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String TestDeviceID = "YOUR_ADMOB_TEST_DEVICE_ID";
    public static final String TestDeviceFB = "YOUR_FB_TEST_DEVICE_ID";
    public static final String DEVELOPER_NAME = "YOUR_DEVELOPER_NAME";
    public static final String TICKET_EMAIL = "YOUR_SUPPORT_EMAIL";

    /** Asks whether to get the app packageName and, on yes, opens its store page. */
    public static void ratingDialog(final String packageName, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Free App")
                .setMessage("Get this free app from the store?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /** Opens the store page listing the developer's apps. */
    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + DEVELOPER_NAME)));
    }
}
