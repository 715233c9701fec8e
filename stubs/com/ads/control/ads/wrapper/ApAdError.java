// Stand-in for the Apero ad library (com.ads.control), which no package registry serves.
// Here: the error an AperoAd load reports through AperoAdCallback.onAdFailedToLoad.
package com.ads.control.ads.wrapper;

public class ApAdError {
    private final String message;

    public ApAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
