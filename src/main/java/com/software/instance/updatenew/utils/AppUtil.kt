package com.software.instance.updatenew.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Process
import java.io.File
import java.util.Calendar

/**
 * Package lookups, store links, usage periods and duration text shared by the screens, the
 * repository and the services.
 */
class AppUtil {
    companion object {
        /**
         * Set when something that the lists show may have changed, such as an uninstall or the
         * update-notification switch.
         */
        @JvmField
        var isChanged: Boolean = false

        /**
         * The app's label, or the package name itself when the package is not installed.
         */
        fun parsePackageName(pm: PackageManager, packageName: String): String {
            return try {
                val applicationInfo = pm.getApplicationInfo(packageName, 0)
                pm.getApplicationLabel(applicationInfo).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                packageName
            }
        }

        /**
         * Bytes taken by the app's APK files, the base APK plus any split APKs. 0 when the package
         * is not installed.
         */
        fun getApplicationSize(context: Context, packageName: String): Long {
            return try {
                val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
                var size = File(applicationInfo.sourceDir).length()
                applicationInfo.splitSourceDirs?.forEach { splitDir ->
                    size += File(splitDir).length()
                }
                size
            } catch (e: PackageManager.NameNotFoundException) {
                0L
            }
        }

        /**
         * The first install time in epoch milliseconds, 0 when the package is not installed.
         */
        fun getPackageInstallDate(context: Context, packageName: String): Long {
            return try {
                context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                0L
            }
        }

        /**
         * True when the package has a launcher activity to start.
         */
        fun canOpen(context: Context, packageName: String): Boolean {
            return context.packageManager.getLaunchIntentForPackage(packageName) != null
        }

        /**
         * The installed versionName, or "" when it is unknown or the package is not installed.
         */
        fun getPackageVersion(context: Context, packageName: String): String {
            return try {
                context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        /**
         * The package's Linux uid, or Process.INVALID_UID (-1) when it is not installed.
         */
        fun getAppUid(pm: PackageManager, packageName: String): Int {
            return try {
                pm.getApplicationInfo(packageName, 0).uid
            } catch (e: PackageManager.NameNotFoundException) {
                Process.INVALID_UID
            }
        }

        /**
         * System and updated system apps count as system apps; a package that is not installed
         * does not.
         */
        fun isSystemApp(pm: PackageManager, packageName: String): Boolean {
            return try {
                val flags = pm.getApplicationInfo(packageName, 0).flags
                flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        fun isInstalled(pm: PackageManager, packageName: String): Boolean {
            return try {
                pm.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * The app's icon, or null when the package is not installed.
         */
        fun getPackageIcon(context: Context, packageName: String): Drawable? {
            return try {
                context.packageManager.getApplicationIcon(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

        /**
         * Opens the store listing of the package. A context that is not an activity needs
         * NEW_TASK to start an activity.
         */
        fun openPlayStore(context: Context, packageName: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConstance.PLAY_BASE + packageName))
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * [start, end] in epoch milliseconds, in local time. TODAY runs from midnight to now,
         * YESTERDAY from the previous midnight to this midnight, THIS_WEEK from midnight of the
         * calendar's first day of the week to now and THIS_MONTH from midnight of the 1st to now.
         */
        fun getTimeRange(sortEnum: SortEnum): LongArray {
            val calendar = Calendar.getInstance()
            val now = calendar.timeInMillis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val todayStart = calendar.timeInMillis
            return when (sortEnum) {
                SortEnum.TODAY -> longArrayOf(todayStart, now)
                SortEnum.YESTERDAY -> {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    longArrayOf(calendar.timeInMillis, todayStart)
                }
                SortEnum.THIS_WEEK -> {
                    // Days since the first day of the week, e.g. 2 on a Tuesday when weeks start
                    // on Sunday.
                    val daysIntoWeek =
                        (calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7
                    calendar.add(Calendar.DAY_OF_YEAR, -daysIntoWeek)
                    longArrayOf(calendar.timeInMillis, now)
                }
                SortEnum.THIS_MONTH -> {
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    longArrayOf(calendar.timeInMillis, now)
                }
            }
        }

        /**
         * A duration as hours, minutes and seconds, e.g. 3903000 gives "1h 5m 3s" and 65000 gives
         * "1m 5s". Negative values count as 0.
         */
        fun formatMilliSeconds(milliseconds: Long): String {
            val totalSeconds = if (milliseconds > 0) milliseconds / 1000 else 0L
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            return when {
                hours > 0 -> "${hours}h ${minutes}m ${seconds}s"
                minutes > 0 -> "${minutes}m ${seconds}s"
                else -> "${seconds}s"
            }
        }

        /**
         * Like formatMilliSeconds without the seconds, e.g. 3903000 gives "1h 5m" and anything
         * under a minute gives "0m".
         */
        fun formatMilliSecondsWithoutSecond(milliseconds: Long): String {
            val totalMinutes = if (milliseconds > 0) milliseconds / 60000 else 0L
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            return if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
        }
    }
}
