// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// used here serves.
// Here: the error a failed load reports ("no fill" from this stand-in).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
