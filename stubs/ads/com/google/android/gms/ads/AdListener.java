// Stand-in for Google Mobile Ads, which is not served here: only the members the app calls, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
