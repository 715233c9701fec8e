/*
 * Lets the user pick an app language from a list, saves it in prefUtils and applies it with
 * FunctionUtils.setLocale when the done icon is tapped. The FROM_SETTINGS extra splits two flows.
 * Opened from settings, the screen shows a back button and returns to MainActivity. Otherwise it
 * shows the language icon and continues to PermissionActivity. A native ad is shown under the list
 * after a network and consent check, using the preloaded ad when present or loading one and then
 * retrying.
 */
package com.software.instance.updatenew.language

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ads.control.ads.AperoAd
import com.software.instance.updatenew.ads.AdAperoEventListener
import com.software.instance.updatenew.ads.AperoAds
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivityLanguageBinding
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.permission.PermissionActivity
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.FunctionUtils
import com.software.instance.updatenew.utils.GoogleMobileAdsConsentManager
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.ListUtils

class LanguageActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityLanguageBinding
    /**
     * Read from the FROM_SETTINGS extra in initView; false by default, which selects the
     * first-launch flow.
     */
    private var fromSetting: Boolean = false
    lateinit var adapter: LanguageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Rotating by 180 degrees mirrors the back arrow when the base class's isChangeDirection
        // is set; the else branch keeps it at its normal angle.
        if (isChangeDirection) {
            binding.imgBack.rotation = 180f
        } else {
            binding.imgBack.rotation = 0f
        }
        // initView creates the adapter and reads fromSetting, and onClick depends on both of them.
        initView()
        setClick()
        showNativeAd()
    }

    private fun setClick() {
        binding.imgDone.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
    }

    private fun initView() {
        adapter = LanguageAdapter()
        // The saved code must reach the adapter before setItemList so it can find the matching
        // row; with no saved value the selection starts from "en".
        adapter.setSelectedLang(prefUtils.language ?: "en")
        adapter.setItemList(ListUtils.getLanguageList())
        binding.rvLanguage.adapter = adapter

        fromSetting = intent.getBooleanExtra(AppConstance.FROM_SETTINGS, false)
        if (!fromSetting) {
            SoftwareUpdaterApp.APP_OPEN_SHOW = false
        }
        binding.imgBack.visibility = if (fromSetting) View.VISIBLE else View.GONE
        binding.imgLang.visibility = if (fromSetting) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Called again from onAdLoaded, so each run repeats the network and consent checks before
     * looking at the preloaded ad.
     */
    fun showNativeAd() {
        val isInternet = Helper.isNetworkAvailable(this)
        // With no network the ad container is hidden rather than left empty.
        if (isInternet) {
            binding.adLayout.visibility = View.VISIBLE
            googleMobileAdsConsentManager!!.checkRequestConsentInfoUpdate(
                this@LanguageActivity,
                object : GoogleMobileAdsConsentManager.ConsentManagerRequestAd {
                    override fun onSuccess() {


                        if (AperoAds.getInstance().mLangNativeAd != null) {//check Native ad preload is null or not
                            AperoAd.getInstance().populateNativeAdView(
                                this@LanguageActivity,
                                AperoAds.getInstance().mLangNativeAd,
                                binding.adLayout,
                                binding.shimmerLayout.adView
                            )
                            AperoAds.getInstance().mLangNativeAd = null // Drop the preloaded ad once it has been shown
                        } else { //Preload is null, wait till ad loaded then refresh ad
                            // The listener below decides what happens once the load finishes:
                            // success retries this method and an error hides the ad area.
                            AperoAds.getInstance().loadLanguageNativeAd(
                                this@LanguageActivity,
                                object : AdAperoEventListener {
                                    override fun onAdLoaded(adObject: Any?) {
                                        // Calling showNativeAd again sends the flow back through
                                        // the preload check instead of filling the view here.
                                        showNativeAd()
                                    }

                                    override fun onAdClosed() {
                                    }

                                    override fun onLoadError(error: String?) {
                                        // On a load error the ad area is hidden so an empty slot
                                        // is not left on screen.
                                        binding.adLayout.visibility = View.GONE
                                    }
                                })
                        }

                    }

                    override fun onFailed() {
                        // A consent failure hides the ad area, the same as having no network.
                        binding.adLayout.visibility = View.GONE
                    }
                },
            )
        } else {
            binding.adLayout.visibility = View.GONE
        }

    }


    override fun onClick(p0: View?) {
        if (p0 == binding.imgBack) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            if (p0 == binding.imgDone) {
                // The adapter's selected code becomes the saved language; setLocale falls back to
                // "en" if the preference reads back null.
                prefUtils.language = adapter.getSelectedLanguage()
                FunctionUtils.setLocale(this, prefUtils.language ?: "en")
                if (!fromSetting) {
                    // Only the first-launch path replaces an empty saved language with "en" before
                    // moving on to permissions.
                    if (prefUtils.language.isNullOrEmpty()) {
                        prefUtils.language = "en"
                    }
                    startActivity(Intent(this, PermissionActivity::class.java))
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                // finishAffinity closes this activity and the ones below it in its task, so
                // screens built with the old locale do not stay on the back stack.
                finishAffinity()

            }
        }
    }
}
