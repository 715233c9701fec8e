package com.software.instance.updatenew.utils

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Wraps the User Messaging Platform calls used to gather and check ad consent.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    // Create a ConsentInformation object.
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)


    /** Interface definition for a callback to be invoked when consent gathering is complete. */
    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    /** Helper method to determine if the app can request ads. */
    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    /** Helper variable to determine if the privacy options form is required. */
    val isPrivacyOptionsRequired: Boolean
        get() =
            consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Helper method to call the UMP SDK methods to request consent information and load/show a
     * consent form if necessary.
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        val deviceId = Settings.Secure.getString(
            activity.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val md5Id = md5(deviceId)
        val upperDeviceId: String = md5Id.uppercase(Locale.getDefault())
        val debugSettings =
            ConsentDebugSettings.Builder(activity)
                .build()

        val params = ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings)
            .build()

        // Consent info is refreshed first, and a form is shown only if the platform requires one.
        // The listener is called once on either path, with a null error when nothing failed.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                    // Consent has been gathered.
                    onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
                }
            },
            { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
            }
        )
    }

    /**
     * Refreshes consent info without ever showing a form. onSuccess fires only when the update
     * succeeds and ads may be requested. A refused state and an update error both end in onFailed.
     */
    fun checkRequestConsentInfoUpdate(
        activity: Activity?,
        consentManagerRequestAd: ConsentManagerRequestAd
    ) {
        val debugSettings =
            ConsentDebugSettings.Builder(activity).build()

        val params = ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings)
            .build()

        consentInformation.requestConsentInfoUpdate(activity, params, {
            if (canRequestAds()) {
                consentManagerRequestAd.onSuccess()
            } else {
                consentManagerRequestAd.onFailed()
            }
        }, { requestConsentError ->
            Log.e("AdsConsent", "=====onConsentInfoUpdateFailure======> " + requestConsentError.message)
            consentManagerRequestAd.onFailed()
        })
    }

    interface ConsentManagerRequestAd {
        fun onSuccess()
        fun onFailed()
    }

    /** Helper method to call the UMP SDK method to show the privacy options form. */
    fun showPrivacyOptionsForm(
        activity: Activity?,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener?
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    companion object {
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * Created lazily on first call. Later calls return the same instance and ignore the
         * context passed.
         */
        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            return instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
        }
    }


    /**
     * Returns 32 lowercase hex characters of the UTF-8 bytes' digest. It returns "" only when MD5
     * is unavailable.
     */
    fun md5(s: String): String {
        val MD5 = "MD5"
        try {
            // Create MD5 Hash
            val digest = MessageDigest
                .getInstance(MD5)
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuffer()
            for (i in messageDigest.indices) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff" rather
                // than "ffffffff". The padding below turns 0x0A into "0a".
                var h = Integer.toHexString(0xFF and messageDigest[i].toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }
}
