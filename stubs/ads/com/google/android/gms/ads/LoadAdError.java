// Stand-in for Google Mobile Ads, which is not served here: only the members the app calls, no ads.
package com.google.android.gms.ads;

/** Never handed out: the stand-in's ads always load. */
public class LoadAdError {

    public String getMessage() {
        return "No ad";
    }
}
