/*
 * Settings screen for alert options whose only active switch is the high memory one. That switch's
 * saved state is restored before its listener is attached, and toggling it stores the new state
 * and starts or stops MemoryAlertService. A banner ad is requested only when the network is up and
 * consent allows it.
 */
package com.software.instance.updatenew.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.software.instance.updatenew.R
import com.software.instance.updatenew.ads.AperoAds
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivityAlertBinding
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.PreferenceManager
import java.io.File
import java.io.FileFilter
import java.util.regex.Pattern

class AlertActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityAlertBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Mirrors the back arrow when isChangeDirection is set, and resets it otherwise.
        if (isChangeDirection) {
            binding.imgBack.setRotation(180f)
        } else {
            binding.imgBack.setRotation(0f)
        }

        initView()
        setClicks()
        loadBannerAd()
    }

    private fun loadBannerAd() {
        if (Helper.isNetworkAvailable(this)) {
            binding.adLayout.visibility = View.VISIBLE

            // The !! throws if googleMobileAdsConsentManager has not been set by the time onCreate
            // reaches here.
            if (googleMobileAdsConsentManager!!.canRequestAds()) {
                AperoAds.getInstance().loadBanner(this, getString(R.string.banner_id))
            } else {
                binding.adLayout.visibility = View.GONE
            }
        } else {
            binding.adLayout.visibility = View.GONE
        }
    }

    private fun setClicks() {
        binding.imgBack.setOnClickListener(this)
    }

    private fun initView() {
        // Restoring the checked state before the listener below is attached keeps screen opening
        // from starting or stopping the service; a missing key reads as false.
        binding.chHighMemory.isChecked = PreferenceManager.getInstance()?.getBoolean("high_memory_alert_on",false) == true
        binding.chDuplicate.setOnCheckedChangeListener {buttonView, isChecked ->

        }

        binding.chAppDetails.setOnCheckedChangeListener {buttonView, isChecked ->

        }

        binding.chHighJunk.setOnCheckedChangeListener {buttonView, isChecked ->

        }

        binding.chHighMemory.setOnCheckedChangeListener {buttonView, isChecked ->
            val intent = Intent(this, MemoryAlertService::class.java)
            if (isChecked) {
                // IS_SERVICE_RUNNING avoids sending another start to a service that already
                // reports running.
                if (!MemoryAlertService.IS_SERVICE_RUNNING) {
                    startService(intent)
                }
                PreferenceManager.getInstance()?.putBoolean("high_memory_alert_on",true)
            } else {
                // Turning off saves false first, then delivers an intent with STOP_SERVICE set to
                // MemoryAlertService whether or not IS_SERVICE_RUNNING is set.
                PreferenceManager.getInstance()?.putBoolean("high_memory_alert_on",false)
                if (MemoryAlertService.IS_SERVICE_RUNNING) {
                    intent.putExtra(AppConstance.STOP_SERVICE, true)
                    startService(intent)
                }
                intent.putExtra(AppConstance.STOP_SERVICE, true)
                startService(intent)
            }
        }
    }

    // Number of cpuN entries in sysfs, 1 if they can't be listed
    private val numCores: Int
        get() {
            class CpuFilter : FileFilter {
                override fun accept(pathName: File): Boolean {
                    // Pattern.matches needs the whole name to match, so cpu0 and cpu12 count while
                    // cpufreq and cpuidle do not.
                    return Pattern.matches("cpu\\d+", pathName.name)
                }
            }
            try {
                val dir = File("/sys/devices/system/cpu/")
                val files = dir.listFiles(CpuFilter())
                // A null listing throws at !! and, like any other failure, falls through to the
                // default of 1.
                return files!!.size
            } catch (e: Exception) {
            }
            return 1
        }

    override fun onClick(v: View?) {
       if (v == binding.imgBack){
           onBackPressedDispatcher.onBackPressed()
       }
    }
}
