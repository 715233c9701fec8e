/*
 * Startup screen that resets two global flags, sets up preferences and then moves on to the next
 * screen after a delay. With a network and the interstitial preference on, a consent refresh sets
 * the timing, and both of its outcomes lead to MainActivity. Otherwise appContinue picks the
 * screen from privacy acceptance, the saved language and granted permissions. Every move goes
 * through nextActivity, whose Handler is cleared in onDestroy so a queued jump cannot fire after
 * the activity is gone.
 */
package com.software.instance.updatenew.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivitySplashBinding
import com.software.instance.updatenew.language.LanguageActivity
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.permission.PermissionActivity
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.FunctionUtils
import com.software.instance.updatenew.utils.GoogleMobileAdsConsentManager
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.PrefUtils
import com.software.instance.updatenew.welcome.WelcomeActivity

class SplashActivity : BaseActivity() {
    lateinit var binding: ActivitySplashBinding
    var handler: Handler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These globals are reset each time the splash is created.
        SoftwareUpdaterApp.APP_OPEN_SHOW = false
        AppConstance.IS_SPLASH = 0

        val sPref = getSharedPreferences(AppConstance.PREF_NAME, MODE_PRIVATE)
        // prefUtils must be set here, before appContinue or the consent callbacks read it.
        prefUtils = PrefUtils(sPref)

        if (Helper.isNetworkAvailable(this)) {
            // Ads are preloaded only when consent already allows it; onSuccess repeats this after
            // the consent info is refreshed.
            if (googleMobileAdsConsentManager!!.canRequestAds()) {
                preLoadInterAd()
                preLoadLanguageAd()
            }

            if (prefUtils.showInterAd!!) {
                googleMobileAdsConsentManager!!.checkRequestConsentInfoUpdate(
                    this, object : GoogleMobileAdsConsentManager.ConsentManagerRequestAd {
                        override fun onSuccess() {
                            if (googleMobileAdsConsentManager!!.canRequestAds()) {
                                preLoadInterAd()
                                preLoadLanguageAd()
                            }
                            // Consent refreshed and ads allowed, so MainActivity opens with no
                            // delay.
                            nextActivity(MainActivity::class.java, 0)
                        }

                        override fun onFailed() {
                            // On failure MainActivity still opens, 100 ms later, so a consent
                            // error does not stop startup.
                            nextActivity(MainActivity::class.java, 100)
                        }
                    }
                )
            } else {
                appContinue()
            }

        } else {
            appContinue()
        }


    }

    /**
     * Posts the start on the main looper after time milliseconds. activity.toString() gives
     * "class" plus the full name, so the contains check matches MainActivity. That target keeps
     * the splash alive 2000 ms more before finishing; any other target finishes right after
     * starting.
     */
    private fun nextActivity(activity: Class<*>, time: Long) {
        handler = Handler(Looper.getMainLooper())

        handler!!.postDelayed({
            val intent = Intent(this, activity)
            startActivity(intent)

            if (!activity.toString().contains("MainActivity")) {
                finish()
            } else {
                handler!!.postDelayed({
                    finish()
                }, 2000)
            }
        }, time)
    }

    private fun appContinue() {
        // Checks run in this order: privacy not accepted goes to WelcomeActivity with no delay, a
        // null or empty language goes to LanguageActivity after 3000 ms, missing permissions go to
        // PermissionActivity after 2000 ms, and otherwise MainActivity opens after 3000 ms.
        if (!prefUtils.isPrivacyAccept) {
            nextActivity(WelcomeActivity::class.java, 0)
        } else {
            if (prefUtils.language.isNullOrEmpty()) {
                nextActivity(LanguageActivity::class.java, 3000)
            } else if (!FunctionUtils.isAllowPermission(this)) {
                nextActivity(PermissionActivity::class.java, 2000)
            } else {
                nextActivity(MainActivity::class.java, 3000)
            }
        }
    }

    /**
     * Back finishes the splash, and onDestroy then drops any queued navigation, so no screen opens
     * afterwards.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Passing null removes every pending callback on this handler, including the nested
        // delayed finish.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
