// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// used here serves.
// Here: the request passed to a load; it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
