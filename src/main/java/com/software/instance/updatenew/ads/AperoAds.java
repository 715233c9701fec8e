/*
 * Loads native and banner ads through AperoAd, using one shared instance that is created on first
 * use. Each native load method requests an ad with the native_app_id string and its own layout
 * resource. It then relays the library's callbacks to the AdAperoEventListener the caller passed
 * in. Only the language loader also keeps the loaded ad in mLangNativeAd, and it clears that field
 * on failure, so other code can read the ad later through getInstance().
 */
package com.software.instance.updatenew.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;
import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApNativeAd;
import com.software.instance.updatenew.R;

public class AperoAds {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static AperoAds singleton;
    /**
     * Written only by loadLanguageNativeAd. It holds the last native ad that method received and
     * returns to null when a later language load fails. The banner and medium loaders never touch
     * it.
     */
    public ApNativeAd mLangNativeAd = null;

    public static AperoAds getInstance() {
        if (singleton == null) {
            singleton = new AperoAds();
        }
        return singleton;
    }

    /**
     * Uses the custom_native_admob_free layout and forwards only the loaded and failed callbacks.
     * A close of this ad is not passed on to adEventListener.
     */
    public void loadLanguageNativeAd(Activity activity, AdAperoEventListener adEventListener) {
        AperoAd.getInstance().loadNativeAdResultCallback(activity, activity.getString(R.string.native_app_id),
                R.layout.custom_native_admob_free, new AperoAdCallback() {

                    public void onNativeAdLoaded(ApNativeAd nativeAd) {
                        super.onNativeAdLoaded(nativeAd);
                        // Stored before the listener runs, so code inside onAdLoaded can already
                        // read mLangNativeAd.
                        mLangNativeAd = nativeAd;
                        adEventListener.onAdLoaded(nativeAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@Nullable ApAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // A failed reload therefore also drops any ad kept from an earlier
                        // successful load.
                        mLangNativeAd = null;
                        adEventListener.onLoadError(adError.getMessage());
                    }
                });
    }

    /**
     * Makes the same request as the language loader but with layout_banner_native_admob. It
     * forwards the loaded, failed and closed callbacks and does not cache the ad.
     */
    public void loadNativeAdBanner(Activity activity, AdAperoEventListener adEventListener) {
        AperoAd.getInstance().loadNativeAdResultCallback(activity, activity.getString(R.string.native_app_id),
                R.layout.layout_banner_native_admob,new AperoAdCallback(){
                    public void onNativeAdLoaded(ApNativeAd nativeAd) {
                        super.onNativeAdLoaded(nativeAd);
                        adEventListener.onAdLoaded(nativeAd);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("call", "onAdLoaded: Apero load" );

                    }

                    @Override
                    public void onAdFailedToLoad(@Nullable ApAdError adError) {
                        super.onAdFailedToLoad(adError);
                        adEventListener.onLoadError(adError.getMessage());
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adEventListener.onAdClosed();

                    }
                });
    }

    /**
     * Same as loadNativeAdBanner except that it uses the layout_small_native_admob layout.
     */
    public void loadNativeAdMedium(Activity activity, AdAperoEventListener adEventListener) {
        AperoAd.getInstance().loadNativeAdResultCallback(activity, activity.getString(R.string.native_app_id),
                R.layout.layout_small_native_admob,new AperoAdCallback(){
                    public void onNativeAdLoaded(ApNativeAd nativeAd) {
                        super.onNativeAdLoaded(nativeAd);
                        adEventListener.onAdLoaded(nativeAd);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("call", "onAdLoaded: Apero load" );

                    }

                    @Override
                    public void onAdFailedToLoad(@Nullable ApAdError adError) {
                        super.onAdFailedToLoad(adError);
                        adEventListener.onLoadError(adError.getMessage());
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adEventListener.onAdClosed();

                    }
                });
    }


    /**
     * Passes the given ad unit id straight to AperoAd with no listener, so the caller gets no load
     * or error result back.
     */
    public void loadBanner(Activity activity, String bannerAdId) {
        AperoAd.getInstance().loadBanner(activity, bannerAdId);
    }

}
