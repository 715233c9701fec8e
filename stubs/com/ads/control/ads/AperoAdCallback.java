// Stand-in for the Apero ad library (com.ads.control), which no package registry serves.
// Here: the callback a caller subclasses to hear how an AperoAd load ended. Every method does
// nothing by default, so an override may call super.
package com.ads.control.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApNativeAd;

public class AperoAdCallback {
    public void onNativeAdLoaded(@NonNull ApNativeAd nativeAd) {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@Nullable ApAdError adError) {
    }

    public void onAdClosed() {
    }
}
