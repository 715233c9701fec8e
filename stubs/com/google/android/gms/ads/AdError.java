// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// used here serves.
// Here: an error reported to a full-screen callback; the base of LoadAdError.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
