/*
 * Projector brand list over assets/proj/; a tap opens PROJRemoteMatchActivity, and
 * selectPROJActivity holds the latest created instance for other screens.
 */
package com.oblera.remotecontrolfortv.data;

import android.os.Bundle;

/** Projector brands, from assets/proj/. */
public class SelectPROJActivity extends BrandListActivity {
    public static SelectPROJActivity selectPROJActivity;

    public SelectPROJActivity() {
        super("proj", PROJRemoteMatchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectPROJActivity = this;
    }
}
