/*
 * Shows the activity_paired layout after setting up StartApp, the Facebook SDK and its app-event
 * logging. It also registers the Facebook test device and preloads ads through AddOptimization;
 * the screen has no other logic.
 */
package com.oblera.remotecontrolfortv.data;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.oblera.remotecontrolfortv.R;
import com.oblera.remotecontrolfortv.Utils.AddOptimization;
import com.oblera.remotecontrolfortv.Utils.CommonUtilities;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class PairedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_paired);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(PairedActivity.this);
        AddOptimization.loadADAudiounce();
    }
}
