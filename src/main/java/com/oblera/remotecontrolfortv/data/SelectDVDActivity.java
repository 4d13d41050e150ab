package com.oblera.remotecontrolfortv.data;

/** DVD player brands, from assets/cust/; a tap opens the brand's remote. */
public class SelectDVDActivity extends BrandListActivity {
    public SelectDVDActivity() {
        super("cust", DVDREMOTEActivity.class);
    }
}
