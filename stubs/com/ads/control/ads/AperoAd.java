// Stand-in for the Apero ad library (com.ads.control), which no package registry serves.
// Here: the ad loader. No ad is ever filled: a native load answers, after the call has returned,
// with onAdFailedToLoad("no fill") posted on the main thread; a banner load finds nothing to fill;
// populating a native ad view shows nothing and changes no view.
package com.ads.control.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApNativeAd;
import com.ads.control.config.AperoAdConfig;

public class AperoAd {
    private static final String TAG = "AperoAd";
    private static AperoAd instance;

    private AperoAd() {
    }

    public static synchronized AperoAd getInstance() {
        if (instance == null) {
            instance = new AperoAd();
        }
        return instance;
    }

    public void init(Application application, AperoAdConfig config, boolean enableDebug) {
        Log.d(TAG, "init " + config + " debug=" + enableDebug);
    }

    public void loadNativeAdResultCallback(Activity activity, String adId, int layoutId,
                                           AperoAdCallback callback) {
        Log.d(TAG, "loadNativeAdResultCallback id=" + adId + ": no fill");
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new ApAdError("no fill")));
    }

    public void loadBanner(Activity activity, String adId) {
        Log.d(TAG, "loadBanner id=" + adId + ": no fill");
    }

    public void populateNativeAdView(Activity activity, ApNativeAd nativeAd, ViewGroup adPlaceHolder,
                                     View shimmer) {
        Log.d(TAG, "populateNativeAdView: nothing to show");
    }
}
