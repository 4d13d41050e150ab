/*
 * Camera brand list over assets/controls/; a tap opens CameraRemoteMatchActivity, and
 * selectDSLRActivity holds the latest created instance for other screens.
 */
package com.oblera.remotecontrolfortv.data;

import android.os.Bundle;

/** Camera brands, from assets/controls/. */
public class SelectDSLRActivity extends BrandListActivity {
    public static SelectDSLRActivity selectDSLRActivity;

    public SelectDSLRActivity() {
        super("controls", CameraRemoteMatchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectDSLRActivity = this;
    }
}
