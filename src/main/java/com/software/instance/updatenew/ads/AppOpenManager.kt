/*
 * Loads one full-screen app-open ad and shows it whenever the app process returns to the
 * foreground. init must run first: it stores the Application and fallback ad unit, then registers
 * activity callbacks, a process-lifecycle observer and a screen-off/unlock receiver. The activity
 * callbacks track the current activity and preload an ad on every pause. The process ON_START
 * event then shows the held ad. The static isShowingAd flag is written by the receiver and the
 * show callbacks and blocks showing while it is set.
 */
package com.software.instance.updatenew.ads

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import java.util.Date

/**
 * The constructor is private, so instances come only from getInstance. The manager holds at most
 * one ad and one current activity.
 */
class AppOpenManager private constructor() : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    private var myApplication: Application? = null
    private var loadTime: Long = 0
    var AD_UNIT_ID = ""
    var AD_UNIT_ID_ADX = ""

    /**
     * Call this before fetchAd or showAdIfAvailable, because both dereference myApplication or
     * currentActivity with !!. A null strAdADXId leaves AD_UNIT_ID_ADX at its default empty value.
     */
    fun init(myApplication: Application, strAdId: String, strAdADXId: String?) {
        this.myApplication = myApplication
        AD_UNIT_ID = strAdId
        if (strAdADXId != null) {
            AD_UNIT_ID_ADX = strAdADXId
        }
        this.myApplication!!.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        this.myApplication!!.registerReceiver(PhoneUnlockedReceiver(), filter)
    }

    /**
     * Screen off sets isShowingAd so no ad can show while the device is locked. On unlock the flag
     * is cleared only after 500 ms, which keeps it set while the app comes back to the foreground,
     * so that return does not show an ad.
     */
    inner class PhoneUnlockedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_USER_PRESENT) {
                Handler(Looper.getMainLooper()).postDelayed({
                    isShowingAd = false
                }, 500)
                Log.d("APPPOPEN MANAGER","Phone unlocked")
            } else if (intent.action == Intent.ACTION_SCREEN_OFF) {
                isShowingAd = true
                Log.d("APPPOPEN MANAGER","Phone locked")
            }
        }
    }
    /**
     * ProcessLifecycleOwner sends ON_START when the process's first activity starts. Posting the
     * work defers the check until after the current main-thread message, by which time
     * onActivityStarted has set currentActivity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (SoftwareUpdaterApp.APP_OPEN_SHOW) {
            Handler(Looper.getMainLooper()).post {
                if (currentActivity != null) {
                    showAdIfAvailable()
                }
            }
        }
    }

    /**
     * An adsId that is null, empty, blank or "null" falls back to AD_UNIT_ID. When isFromSplash is
     * false, the load starts only while an activity is tracked. A failed load leaves appOpenAd
     * null, so the next pause tries again.
     */
    fun fetchAd(adsId: String?, isFromSplash: Boolean) {
        // A held ad that has not expired is kept, so repeated calls never start a second load.
        if (isAdAvailable()) {
            return
        }
        var strAdsID = adsId
        if (isEmptyVal(strAdsID)) {
            strAdsID = AD_UNIT_ID
        }
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                this@AppOpenManager.appOpenAd = appOpenAd
                // The load time is the start of the four-hour validity window that isAdAvailable
                // checks.
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }
        val request = adRequest
        if (isFromSplash) {
            AppOpenAd.load(myApplication!!, strAdsID!!, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)
        } else {
            if (currentActivity != null) {
                AppOpenAd.load(myApplication!!, strAdsID!!, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)
            }
        }
    }

    private val adRequest: AdRequest
        get() {
            return AdRequest.Builder().build()
        }

    /**
     * With numHours 4 the limit is 14,400,000 ms. An ad loaded 3 hours ago (10,800,000 ms) passes,
     * and one loaded 5 hours ago fails.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** A held ad counts only within 4 hours of its load; an older one has expired. */
    fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * An ad shows only when no other ad or lock blocks it and the held ad is fresh; otherwise the
     * call does nothing.
     */
    fun showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Dropping the ad lets the next pause load a new one. Clearing the flag lets
                    // the next foreground return show it.
                    appOpenAd = null
                    isShowingAd = false
                }

                // An ad that fails to show is dropped too, so the next fetchAd loads a fresh one.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                }
                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }
            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            // This needs a tracked activity; onStart checks for one before it calls.
            appOpenAd!!.show(currentActivity!!)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    /**
     * Every pause tries to preload, so an ad is ready when the user returns. isAdAvailable turns
     * repeat calls into no-ops.
     */
    override fun onActivityPaused(activity: Activity) {
        fetchAd(null, false)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    /**
     * The field is cleared when any activity is destroyed; the next start or resume sets it again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    companion object {
        private val TAG = "AppOpenManager"
        @JvmField
        var isShowingAd = false
        var IS_SPLASH = false

        @Volatile
        private var INSTANCE: AppOpenManager? = null

        /**
         * Creation is synchronized, so concurrent first calls share one instance.
         */
        @Synchronized
        fun getInstance(): AppOpenManager? {
            if (INSTANCE == null) {
                INSTANCE = AppOpenManager()
            }
            return INSTANCE
        }

        /**
         * For example, null, "", "   " and " null " give true, and "abc" gives false.
         */
        fun isEmptyVal(str: String?): Boolean {
            return if (str != null && str != "") str.trim { it <= ' ' }.isEmpty() || str.trim { it <= ' ' } == "null" else true
        }
    }
}
