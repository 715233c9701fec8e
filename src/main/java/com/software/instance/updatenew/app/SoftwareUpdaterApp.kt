/*
 * Sets up the app's services when the process starts. It publishes itself in a static field and
 * starts analytics and push-messaging setup on a background thread. On the main thread it then
 * gives each non-main process its own WebView data directory and initializes the app-open ad
 * manager, the ad SDKs, preferences, database executors, DataManager and Firebase. The Room
 * database and its repository are built lazily on first access. APP_OPEN_SHOW is the switch that
 * AppOpenManager.onStart reads before showing an ad.
 */
package com.software.instance.updatenew.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.webkit.WebView
import com.ads.control.ads.AperoAd
import com.ads.control.config.AperoAdConfig
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.software.instance.updatenew.R
import com.software.instance.updatenew.ads.AppOpenManager
import com.software.instance.updatenew.db.DbHistoryExecutor
import com.software.instance.updatenew.db.DbIgnoreExecutor
import com.software.instance.updatenew.main.home.DataManager
import com.software.instance.updatenew.repository.CategoryRepo
import com.software.instance.updatenew.rooms.CallDatabase
import com.software.instance.updatenew.utils.PreferenceManager
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class SoftwareUpdaterApp : Application() {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others started in this
     * scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob())


    /**
     * The database is built on the first read of repository, not during onCreate.
     */
    private val database: CallDatabase by lazy { CallDatabase.getDatabase(this,applicationScope) }
    val repository by lazy { CategoryRepo(database.categorydao)  }

    companion object {

        /**
         * This is assigned at the start of onCreate. Reading it or calling getInstance earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var softwareUpdaterApp: SoftwareUpdaterApp
        @JvmField
        var APP_OPEN_SHOW = true

        fun getInstance(): SoftwareUpdaterApp {
            return softwareUpdaterApp
        }
    }

    override fun onCreate() {
        super.onCreate()
        softwareUpdaterApp = this

        // Running these steps on a separate thread keeps them off onCreate's path. They run
        // concurrently with the main-thread steps below, so nothing there may depend on their
        // completion.
        Thread {
            val config: YandexMetricaConfig =
                YandexMetricaConfig.newConfigBuilder(getString(R.string.app_metrica_id)).build()
            YandexMetrica.activate(applicationContext, config)
            YandexMetrica.enableActivityAutoTracking(this)

            OneSignal.setLogLevel(
                OneSignal.LOG_LEVEL.VERBOSE,
                OneSignal.LOG_LEVEL.NONE
            ) // Enable verbose OneSignal logging to debug issues if needed.

            // OneSignal Initialization
            OneSignal.initWithContext(this)
            OneSignal.setAppId(getString(R.string.one_signal_id))
        }
            .start()


        // From Android P, WebView refuses to share one data directory among several processes of
        // an app, so every process except the main one gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) WebView.setDataDirectorySuffix(processName!!)
        }

        // The manager is set up before the ad SDKs, with the unit from resources and no second
        // unit.
        AppOpenManager.getInstance()?.init(this, resources.getString(R.string.open_app_id), null)

        MobileAds.initialize(this) {}

        PreferenceManager.init(this)

        val aperoAdConfig = AperoAdConfig(this)

        aperoAdConfig.setMediationProvider(0)
        aperoAdConfig.setVariant(true)
        AperoAd.getInstance().init(this, aperoAdConfig, false)

        DbIgnoreExecutor.init(applicationContext)
        DbHistoryExecutor.init(applicationContext)

        DataManager.init()

        FirebaseApp.initializeApp(this)
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Use Firebase Analytics within your app
        firebaseAnalytics.logEvent("app_initialized", Bundle())
    }
       /**
        * This finds the name of this process by matching its pid among the running app processes.
        * It returns null for a null context or when nothing matches.
        */
       private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }



}
