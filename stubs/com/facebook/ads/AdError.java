// Stand-in for Facebook Audience Network (an ad service that is not rebuilt here): why no ad came.
package com.facebook.ads;

public final class AdError {
    /** The only answer of the stand-in: it has no ad to serve. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
