/*
 * Stateless helpers in a companion object. They launch view and share intents, reduce a bitmap to
 * one colour, and check the three permissions that SplashActivity uses to choose between
 * PermissionActivity and MainActivity. They also format and parse dates with English patterns and
 * switch an activity's locale. Date helpers catch exceptions and return an empty string or the
 * current time instead of throwing.
 */
package com.software.instance.updatenew.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FunctionUtils {
    companion object {


        /**
         * Uses an ACTION_VIEW intent with the parsed URI; startActivity throws
         * ActivityNotFoundException if no app handles it.
         */
        fun openWebUrl(context: Context, url: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            context.startActivity(intent)
        }

        @SuppressLint("StringFormatInvalid")
        fun shareContent(context: Context, text: String) {
            val sendIntent: Intent = Intent()
            sendIntent.setAction(Intent.ACTION_SEND)
            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
            sendIntent.setType("text/plain")
            context.startActivity(Intent.createChooser(sendIntent, "Share with"))
        }
        fun Bitmap.getDominantColor(): Int {
            // Filtered scaling to 1x1 blends all pixels into one, so the returned colour is an
            // average, not the most frequent colour.
            val bmp = Bitmap.createScaledBitmap(this, 1, 1, true)
            val color = bmp.getPixel(0, 0)
            bmp.recycle()
            return color
        }
        /**
         * Returns true only when all three hold: notification permission granted, usage access
         * allowed, and overlay permission granted on API 23 or higher; below API 23 the result is
         * false.
         */
        fun isAllowPermission(context: Context): Boolean {
            if (ContextCompat.checkSelfPermission(
                    context.applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            } else if (!isUsageAccessGranted(context)) {
                return false
            }
            return !(Build.VERSION.SDK_INT < 23 || !Settings.canDrawOverlays(context))
        }

        fun isUsageAccessGranted(context: Context): Boolean {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            val appOpsManager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Reads the usage-stats app op for this app's own uid; only MODE_ALLOWED counts, so
            // MODE_DEFAULT or MODE_IGNORED both give false.
            val mode = appOpsManager.checkOpNoThrow(
                "android:get_usage_stats", applicationInfo.uid,
                applicationInfo.packageName
            )
            return mode == AppOpsManager.MODE_ALLOWED
        }

        @SuppressLint("SimpleDateFormat")
        fun formatDate(date: Date): String {
            return try {
                var formattedDate = SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(Date())
                if (SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(date) == formattedDate) {
                    formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
                } else {
                    formattedDate = SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(date)
                }
                return formattedDate
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun formatHour(date: Date): String {
            return try {
                var formattedDate = SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(Date())
                if (SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(date) == formattedDate) {
                    formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
                } else {
                    formattedDate = SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(date)
                }
                return formattedDate
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun formatDateTime(date: Date): String {
            return try {
                // "hh" is a 12-hour clock, so "a" adds the AM/PM marker.
                val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
                dateTimeFormat.format(date)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun stringToDate(date: String): Date {
            return try {
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date) ?: Date()
            } catch (e: java.lang.Exception) {
                // fall back to year-month
                try {
                    val inputFormat = SimpleDateFormat("yyyy-MM", Locale.ENGLISH)
                    inputFormat.parse(date) ?: Date()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Date()
                }
            }
        }

        fun setLocale(activity: Activity, languageCode: String) {
            // Sets the JVM default locale and this activity's resource configuration, so later
            // resource lookups use the code, for example "hi" from ListUtils.
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val resources = activity.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
