// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): an ad request.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The ad server had no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
