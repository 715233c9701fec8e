package com.software.instance.updatenew.utils

import android.content.SharedPreferences

/**
 * Typed access to the app's stored choices: language, privacy and consent acceptance, the rate
 * flag and whether the main interstitial has been shown. Keys come from AppConstance.
 */
class PrefUtils(private val sharedPreferences: SharedPreferences) {

    /**
     * The chosen language code, such as "en" or "ar". It is null until a language has been chosen;
     * assigning null removes the stored value.
     */
    var language: String?
        get() = sharedPreferences.getString(AppConstance.SELECTED_LANG, null)
        set(value) {
            sharedPreferences.edit().putString(AppConstance.SELECTED_LANG, value).apply()
        }

    /**
     * True once the main interstitial has been shown; false until then.
     */
    val showInterAd: Boolean?
        get() = sharedPreferences.getBoolean(AppConstance.IS_SHOW_MAIN_INTER, false)

    fun setIsShowInterAd(isShowInterAd: Boolean) {
        sharedPreferences.edit().putBoolean(AppConstance.IS_SHOW_MAIN_INTER, isShowInterAd).apply()
    }

    val isPrivacyAccept: Boolean
        get() = sharedPreferences.getBoolean(AppConstance.IS_PRIVACY_ACCEPT, false)

    fun setPrivacyAccepted(isAccepted: Boolean) {
        sharedPreferences.edit().putBoolean(AppConstance.IS_PRIVACY_ACCEPT, isAccepted).apply()
    }

    /**
     * True once the user has rated the app or sent feedback from the rate dialog.
     */
    fun getRate(): Boolean {
        return sharedPreferences.getBoolean(AppConstance.IS_RATE, false)
    }

    fun setRate(isRated: Boolean) {
        sharedPreferences.edit().putBoolean(AppConstance.IS_RATE, isRated).apply()
    }

    /**
     * Stores that the ads consent flow has been completed.
     */
    fun setIsAgree(isAgree: Boolean) {
        sharedPreferences.edit().putBoolean(AppConstance.IS_CONSENT, isAgree).apply()
    }
}
