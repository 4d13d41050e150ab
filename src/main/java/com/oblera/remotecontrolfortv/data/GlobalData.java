package com.oblera.remotecontrolfortv.data;

import com.oblera.remotecontrolfortv.R;

public class GlobalData {
    /** The main menu's image slot, shown until a native ad takes its place. */
    public static int ntv_img = R.drawable.ntv_img;
}
