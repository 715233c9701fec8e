// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// used here serves.
// Here: the callback a caller subclasses to hear what a shown full-screen ad did. Every method does
// nothing by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
