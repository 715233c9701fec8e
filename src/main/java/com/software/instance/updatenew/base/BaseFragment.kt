/*
 * Fragment base that, in onCreate, builds PrefUtils over the shared preferences, fetches the
 * consent manager and applies the stored locale to the host activity. Its ad methods pass
 * requireActivity() to AdClass, so they must only be called while the fragment is attached.
 * preLoadInterAd requests an interstitial only when the device is online, consent allows it and
 * none is cached yet.
 */
package com.software.instance.updatenew.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.software.instance.updatenew.ads.AdClass
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.FunctionUtils
import com.software.instance.updatenew.utils.GoogleMobileAdsConsentManager
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.PrefUtils

/**
 * Fragment counterpart of BaseActivity. It opens the same AppConstance.PREF_NAME file, so both see one
 * stored language.
 */
open class BaseFragment : Fragment() {
    lateinit var prefUtils: PrefUtils
    /**
     * Unlike BaseActivity this field is lateinit and non-null; the getInstance result is
     * force-unwrapped, so a null return throws in onCreate.
     */
    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPreferences = requireContext().getSharedPreferences(
            AppConstance.PREF_NAME,
            Context.MODE_PRIVATE
        )
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(requireContext())!!
        prefUtils = PrefUtils(sharedPreferences)
        // The locale is set on the host activity, not only on the fragment; a null stored language
        // becomes "en".
        FunctionUtils.setLocale(requireActivity(), prefUtils.language ?: "en")
    }

    fun showBanner(viewGroup: ViewGroup) {
        AdClass.loadBanner(requireActivity(), viewGroup)
    }

    fun showNativeBig(viewGroup: ViewGroup) {
        AdClass.loadNativeBig(requireActivity(), viewGroup)
    }

    fun showNativeSmall(viewGroup: ViewGroup) {
        AdClass.loadNativeSmall(requireActivity(), viewGroup)
    }

    fun showInterstitial(listener: AdClass.AdsListener) {
        AdClass.showInterstitialAd(requireActivity(), listener)
    }

    fun preLoadInterAd() {
        if (Helper.isNetworkAvailable(this.requireActivity())) {

            // The field is non-null here, so the let only gives the manager a local name; requests
            // go out only when consent allows.
            googleMobileAdsConsentManager.let { googleMobileAdsConsentManager ->
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    // AdClass.interstitialAd is shared, so an interstitial preloaded from an
                    // activity also satisfies this check and no second request is made.
                    if (AdClass.interstitialAd == null) {
                        AdClass.preLoad(requireActivity()) {

                        }

                    }
                } else {
                    Log.e("call else", "preLoadAllAds: ")
                }
            }

        }
    }
}
