/*
 * Runs the settings screen. It flips the arrow icons for reversed layout direction, shows the
 * stored language and a version label, and binds a notification switch to a stored preference. It
 * loads a medium native ad and sends row taps to the language picker, Play Store, share sheet,
 * privacy page, consent form or alert screen. The consent manager from the base class decides both
 * whether ads are requested and whether the privacy-settings row appears. Language changes come
 * back through resultLauncher, which re-reads the stored language.
 */
package com.software.instance.updatenew.settings

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.ads.control.ads.AperoAd
import com.ads.control.ads.wrapper.ApNativeAd
import com.software.instance.updatenew.R
import com.software.instance.updatenew.ads.AdAperoEventListener
import com.software.instance.updatenew.ads.AperoAds
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.common.WebActivity
import com.software.instance.updatenew.databinding.ActivitySettingsBinding
import com.software.instance.updatenew.language.LanguageActivity
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.FunctionUtils
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.PreferenceManager

class SettingsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in initView, which onCreate runs before setClicks, so the privacy-settings tap can
     * always use it.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Inflated on first access, which happens at setContentView(binding.root) in onCreate.
     */
    private val binding: ActivitySettingsBinding by lazy {
        ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // When the base class reports a reversed direction, the back icon and all six row arrows
        // turn 180 degrees so they point the other way; otherwise they are reset to 0.
        if (isChangeDirection) {
            binding.imgBack.rotation = 180f
            binding.arrow1.rotation = 180f
            binding.arrow2.rotation = 180f
            binding.arrow3.rotation = 180f
            binding.arrow4.rotation = 180f
            binding.arrow5.rotation = 180f
            binding.arrow6.rotation = 180f
        } else {
            binding.imgBack.rotation = 0f
            binding.arrow1.rotation = 0f
            binding.arrow2.rotation = 0f
            binding.arrow3.rotation = 0f
            binding.arrow4.rotation = 0f
            binding.arrow5.rotation = 0f
            binding.arrow6.rotation = 0f
        } 
        initView()
        setClicks()
        // The privacy-settings row shows only when the device is online and the consent manager
        // says privacy options are required; offline it is always hidden.
        if (Helper.isNetworkAvailable(this)) {
            binding.llPrivacySettings.visibility = if (googleMobileAdsConsentManager!!.isPrivacyOptionsRequired) View.VISIBLE else View.GONE
        } else {
            binding.llPrivacySettings.visibility = View.GONE
        }
        // The divider view1 copies the privacy-settings row's visibility, so it never shows
        // without that row.
        binding.view1.visibility = if (binding.llPrivacySettings.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun setClicks() {
        binding.imgBack.setOnClickListener(this)
        binding.llLanguage.setOnClickListener(this)
        binding.llAlert.setOnClickListener(this)
        binding.llRateUs.setOnClickListener(this)
        binding.llShareApp.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        binding.llPrivacySettings.setOnClickListener(this)
        binding.llNotification.setOnClickListener(this)
    }

    private fun initView() {
        binding.txtLangName.text = prefUtils.language
        binding.txtVersion.text = getString(R.string.version) + " 1.5"
        // If there is no preference instance, the switch starts unchecked.
        binding.chNotification.isChecked = PreferenceManager.getInstance()?.getBoolean("update_notification_apps") ?: false
        // The listener is attached after the initial isChecked is set, so loading the stored value
        // does not fire it.
        binding.chNotification.setOnCheckedChangeListener { _, isChecked ->
            if (PreferenceManager.getInstance()?.getBoolean("update_notification_apps") != isChecked) {
                PreferenceManager.getInstance()?.putBoolean("update_notification_apps", isChecked)
                AppUtil.isChanged = true
            }
        }
        // Not cancelable, so the user waits until the consent form callback dismisses it.
        progressDialog = ProgressDialog(this).apply {
            setCancelable(false)
            setMessage(getString(R.string.loadd))
        }
        hideDialogNavigation(progressDialog)
        showNativeAd()
    }

    /**
     * When online, the ad area and shimmer show at once. A loaded ad fills nativeContainer, and
     * then the shimmer stops and is hidden. A close or load error hides the whole ad area. If
     * consent forbids ad requests or the device is offline, the area is hidden without a request.
     */
    private fun showNativeAd() {
        if (Helper.isNetworkAvailable(this)) {
            binding.adLayout.visibility = View.VISIBLE
            binding.shimmerLayout.shimmer.startShimmer()
            if (googleMobileAdsConsentManager!!.canRequestAds()) {
                AperoAds.getInstance().loadNativeAdMedium(this, object : AdAperoEventListener {
                    override fun onAdLoaded(apNative: Any?) {
                        AperoAd.getInstance().populateNativeAdView(
                            this@SettingsActivity,
                            apNative as ApNativeAd?,
                            binding.nativeContainer,
                            binding.shimmerLayout.shimmer
                        )
                        binding.shimmerLayout.shimmer.stopShimmer()
                        binding.shimmerLayout.shimmer.visibility = View.GONE
                    }

                    override fun onAdClosed() {
                        binding.adLayout.visibility = View.GONE
                    }

                    override fun onLoadError(id: String?) {
                        binding.adLayout.visibility = View.GONE
                    }
                })
            } else {
                binding.shimmerLayout.shimmer.stopShimmer()
                binding.adLayout.visibility = View.GONE
            }
        } else {
            binding.adLayout.visibility = View.GONE
        }
    }

    /**
     * Finds the tapped row by comparing it with each bound view; a view that matches none does
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == binding.imgBack) {
            onBackPressedDispatcher.onBackPressed()
        } else if (v == binding.llLanguage) {
            resultLauncher.launch(
                Intent(this, LanguageActivity::class.java).putExtra(
                    AppConstance.FROM_SETTINGS,
                    true
                )
            )
        } else if (v == binding.llRateUs) {
            // The row is disabled for 2000 ms to absorb repeated taps. The main-thread handler
            // turns it back on whether or not the store opened.
            binding.llRateUs.isEnabled = false
            // The market URI targets this app's own package; if no app can handle it, the
            // ActivityNotFoundException becomes a toast.
            val uri = Uri.parse("market://details?id=$packageName")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, " Unable to find Play Store", Toast.LENGTH_LONG).show()
            }
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding.llRateUs.isEnabled = true
                },
                2000
            )
        } else if (v == binding.llPrivacy) {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("from", 1)
            startActivity(intent)
        } else if (v == binding.llPrivacySettings) {
            if (Helper.isNetworkAvailable(this)) {
                // The progress dialog covers the form load and is dismissed in the form's
                // completion callback.
                progressDialog.show()
                googleMobileAdsConsentManager!!.showPrivacyOptionsForm(
                    this
                ) { progressDialog.dismiss() }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.internet_not_available_toast),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else if (v == binding.llAlert) {
            startActivity(Intent(this, AlertActivity::class.java))
        } else if (v == binding.llNotification) {
            // Tapping the row toggles the switch, which fires the listener above and persists the
            // change.
            binding.chNotification.isChecked = !binding.chNotification.isChecked
        } else if (v == binding.llShareApp) {
            // Same 2000 ms tap guard as the rate row.
            binding.llShareApp.isEnabled = false
            val shareText =
                getString(R.string.share_msg) + "\n" + AppConstance.PLAY_BASE + packageName
            FunctionUtils.shareContent(this, shareText)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding.llShareApp.isEnabled = true
                },
                2000
            )
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The result itself is ignored, and the language label is
     * refreshed either way.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            binding.txtLangName.text = prefUtils.language
        }
}
