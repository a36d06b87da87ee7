/* Plain stand-in for the Google Mobile Ads SDK (stubs/): no ad ever loads, so callers take their no-ad path. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
