/*
 * Shared constants for the preferences file, preference keys and intent extra keys, plus two
 * mutable process-wide values held in the companion object.
 */
package com.software.instance.updatenew.utils

import androidx.lifecycle.MutableLiveData
import com.software.instance.updatenew.main.home.AppDetail

class AppConstance {
    companion object {
        const val PRIVACY_LINK: String =
            "https://www.privacypolicycenter.com/view.php?v=YOUR_POLICY_ID&n=Software-Updater"
        const val IS_PRIVACY_ACCEPT: String = "is_privacy_accept"
        const val IS_RATE: String = "rate"
        const val IS_CONSENT: String = "consents"
        const val SELECTED_LANG: String = "selected_lang"
        /**
         * Name of the SharedPreferences file that SplashActivity opens in private mode.
         */
        const val PREF_NAME = "app_updater_pref"
        const val PLAY_BASE: String =
            "https://play.google.com/store/apps/details?id="
        const val IS_SHOW_MAIN_INTER = "interMain"
        const val EXTRA_APP_ARRAYLIST = "extra_app_arraylist"
        const val STOP_SERVICE = "stop_service"
        const val FROM_SETTINGS = "from_settings"
        const val EXTRA_HR = "hourTXT"
        const val EXTRA_MIN = "MinTXT"
        const val EXTRA_DAY = "day"
        const val EXTRA_PACKAGE_NAME = "package_name"
        /**
         * 5 * 1000 evaluates to 5000.
         */
        const val USAGE_TIME_MIX: Long = 5 * 1000
        /**
         * One LiveData shared by the whole process; observers see whichever list was last set or
         * posted.
         */
        var listDownload: MutableLiveData<List<AppDetail>> = MutableLiveData()

        /**
         * Plain mutable global that SplashActivity sets to 0 on every create.
         */
        var IS_SPLASH = 0

        const val CRASH_TO_FILE = false
    }
}
