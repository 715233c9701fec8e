/*
 * Base activity shared by the app's screens. On creation it hides the navigation bar, reads the
 * stored language from the PREF_NAME preferences, applies that locale, sets a right-to-left flag
 * and fetches the consent manager. The show methods hand this activity to AdClass for banner,
 * native and interstitial ads. The two preload methods request an ad only when the device is
 * online, consent allows it and no cached ad is held. onCreate must run before any other member is
 * used, since prefUtils is lateinit and the preload methods force-unwrap the consent manager.
 */
package com.software.instance.updatenew.base

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.software.instance.updatenew.ads.AdAperoEventListener
import com.software.instance.updatenew.ads.AdClass
import com.software.instance.updatenew.ads.AperoAds
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.FunctionUtils
import com.software.instance.updatenew.utils.GoogleMobileAdsConsentManager
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.PrefUtils

open class BaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate; both preload methods force-unwrap it, so calling them before onCreate
     * throws.
     */
    var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager? = null
    /**
     * True when the stored language code is "ar", "ur" or "fa"; subclasses such as WebActivity
     * read it to mirror direction-dependent views.
     */
    var isChangeDirection: Boolean = false
    lateinit var prefUtils: PrefUtils
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied ahead of super.onCreate, so the window flags are set before any layout is
        // attached.
        hideNavigationBar()
        super.onCreate(savedInstanceState)
        val sharedPreferences: SharedPreferences =
            getSharedPreferences(AppConstance.PREF_NAME, MODE_PRIVATE)
        prefUtils = PrefUtils(sharedPreferences)
        // A null stored language falls back to "en"; subclasses call super.onCreate before
        // inflating, so their views pick up this locale.
        FunctionUtils.setLocale(this, prefUtils.language ?: "en")
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)!!
        isChangeDirection =
            prefUtils.language == "ar" || prefUtils.language == "ur" || prefUtils.language == "fa"
    }

    open fun hideNavigationBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The flags are ORed into the current value so bits already set are kept; with immersive
        // sticky, a swipe shows the bars briefly before they hide again.
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * Same flags as hideNavigationBar, applied to the dialog's own window, which has its own decor
     * view; the force-unwrap throws if the dialog has no window.
     */
    open fun hideDialogNavigation(dialog: Dialog) {
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window!!.decorView.systemUiVisibility =
            (dialog.window!!.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * These four methods forward to AdClass with this activity as the context.
     */
    fun showBanner(viewGroup: ViewGroup) {
        AdClass.loadBanner(this, viewGroup)
    }

    fun showInterstitial(listener: AdClass.AdsListener) {
        AdClass.showInterstitialAd(this, listener)
    }

    fun showNativeBig(viewGroup: ViewGroup) {
        AdClass.loadNativeBig(this, viewGroup)
    }

    fun showNativeSmall(viewGroup: ViewGroup) {
        AdClass.loadNativeSmall(this, viewGroup)
    }


    fun preLoadInterAd() {
        if (Helper.isNetworkAvailable(this)) {
            // Nothing is requested unless consent allows it; otherwise only an error-level log
            // line is written.
            googleMobileAdsConsentManager!!.let { googleMobileAdsConsentManager ->
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    // Skips loading while AdClass already holds an interstitial, so repeated calls
                    // don't stack requests.
                    if (AdClass.interstitialAd == null) {
                        AdClass.preLoad(this) {

                        }
                    }
                } else {
                    Log.e("call else", "preLoadAllAds: ")
                }
            }
        }
    }

    fun preLoadLanguageAd() {
        if (Helper.isNetworkAvailable(this)) {
            googleMobileAdsConsentManager!!.let { googleMobileAdsConsentManager ->
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    // Same guard as preLoadInterAd, keyed on the language native ad cached in the
                    // AperoAds singleton.
                    if (AperoAds.getInstance().mLangNativeAd == null) {
                        AperoAds.getInstance()
                            .loadLanguageNativeAd(this, object : AdAperoEventListener {
                                override fun onAdLoaded(ad: Any?) {
                                }

                                override fun onLoadError(errorCode: String?) {
                                }

                                override fun onAdClosed() {
                                }
                            })
                    }
                } else {
                    Log.e("call else", "preLoadAllAds: ")
                }
            }
        }
    }
}
