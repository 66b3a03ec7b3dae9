// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves: there is
// no ad to show, so show() does nothing.
package com.google.android.gms.ads;

public class InterstitialAd {
    /**
     * Does nothing here, whereas the SDK's show() displays a loaded full-screen ad.
     */
    public void show() {
    }
}
