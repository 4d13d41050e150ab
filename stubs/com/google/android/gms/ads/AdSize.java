// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): banner sizes.
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
