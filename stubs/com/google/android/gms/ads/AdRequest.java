/* Plain stand-in for the Google Mobile Ads SDK (stubs/): no ad ever loads, so callers take their no-ad path. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
