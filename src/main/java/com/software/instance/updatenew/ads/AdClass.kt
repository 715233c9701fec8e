package com.software.instance.updatenew.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.ads.control.ads.AperoAd
import com.ads.control.ads.AperoAdCallback
import com.ads.control.ads.wrapper.ApAdError
import com.ads.control.ads.wrapper.ApNativeAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.software.instance.updatenew.R
import com.software.instance.updatenew.utils.GoogleMobileAdsConsentManager

/**
 * The app's ad helper used by the base screens: one preloaded interstitial, and banner or native
 * ads placed into a container that is hidden again whenever no ad arrives.
 */
object AdClass {
    private const val TAG = "AdClass"

    /** The loaded interstitial waiting to be shown, or null when none is ready. */
    var interstitialAd: InterstitialAd? = null
        private set

    /** Told once an interstitial has closed, or at once when there was none to show. */
    fun interface AdsListener {
        fun onAdClosed()
    }

    /**
     * Loads an interstitial into [interstitialAd]. [onDone] runs once the load has ended, whether
     * an ad arrived or not; it runs at once if an ad is already held.
     */
    fun preLoad(activity: Activity, onDone: () -> Unit) {
        if (interstitialAd != null) {
            onDone()
            return
        }
        InterstitialAd.load(
            activity,
            activity.getString(R.string.inter_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    onDone()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "interstitial not loaded: " + error.message)
                    onDone()
                }
            })
    }

    /**
     * Shows the held interstitial and calls [listener] once it closes or fails to show. With no
     * ad ready, [listener] is called at once. The listener is called exactly once either way.
     */
    fun showInterstitialAd(activity: Activity, listener: AdsListener) {
        val ad = interstitialAd
        if (ad == null) {
            listener.onAdClosed()
            return
        }
        // A shown ad is used up, so the next preLoad fetches a fresh one.
        interstitialAd = null
        var told = false
        fun tell() {
            if (!told) {
                told = true
                listener.onAdClosed()
            }
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                tell()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG, "interstitial not shown: " + adError.message)
                tell()
            }
        }
        ad.show(activity)
    }

    /** A native banner placed into [viewGroup]. */
    fun loadBanner(activity: Activity, viewGroup: ViewGroup) {
        if (!mayRequest(activity, viewGroup)) return
        AperoAds.getInstance().loadNativeAdBanner(activity, containerListener(activity, viewGroup))
    }

    /** The large native ad placed into [viewGroup]. */
    fun loadNativeBig(activity: Activity, viewGroup: ViewGroup) {
        if (!mayRequest(activity, viewGroup)) return
        val listener = containerListener(activity, viewGroup)
        AperoAd.getInstance().loadNativeAdResultCallback(
            activity,
            activity.getString(R.string.native_app_id),
            R.layout.custom_native_admob_free,
            object : AperoAdCallback() {
                override fun onNativeAdLoaded(nativeAd: ApNativeAd) {
                    super.onNativeAdLoaded(nativeAd)
                    listener.onAdLoaded(nativeAd)
                }

                override fun onAdFailedToLoad(adError: ApAdError?) {
                    super.onAdFailedToLoad(adError)
                    listener.onLoadError(adError?.message)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    listener.onAdClosed()
                }
            })
    }

    /** The small native ad placed into [viewGroup]. */
    fun loadNativeSmall(activity: Activity, viewGroup: ViewGroup) {
        if (!mayRequest(activity, viewGroup)) return
        AperoAds.getInstance().loadNativeAdMedium(activity, containerListener(activity, viewGroup))
    }

    /**
     * Ads are requested only once consent allows it; otherwise the container is hidden and false
     * is returned.
     */
    private fun mayRequest(activity: Activity, viewGroup: ViewGroup): Boolean {
        if (!GoogleMobileAdsConsentManager.getInstance(activity).canRequestAds()) {
            viewGroup.visibility = View.GONE
            return false
        }
        return true
    }

    /**
     * Shows a loaded native ad in [viewGroup]; a failed load or a closed ad hides the container.
     */
    private fun containerListener(activity: Activity, viewGroup: ViewGroup) =
        object : AdAperoEventListener {
            override fun onAdLoaded(ad: Any?) {
                viewGroup.visibility = View.VISIBLE
                AperoAd.getInstance().populateNativeAdView(activity, ad as? ApNativeAd, viewGroup, null)
            }

            override fun onLoadError(error: String?) {
                Log.d(TAG, "native ad not loaded: $error")
                viewGroup.visibility = View.GONE
            }

            override fun onAdClosed() {
                viewGroup.visibility = View.GONE
            }
        }
}
