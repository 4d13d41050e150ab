// Stand-in for the StartApp SDK (an ad service that is not rebuilt here): an ad that loads.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
