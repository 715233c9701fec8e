package com.software.instance.updatenew.main.home

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.FunctionUtils
import com.software.instance.updatenew.utils.SortEnum

/**
 * Reads installed apps and per-app usage events. getInstance() returns null until init has run.
 */
class DataManager private constructor() {

    /**
     * The installed apps that have a launcher activity. type: 0 system apps, 1 other apps,
     * 2 both, where updated system apps count as system apps.
     */
    fun getAppsCustom(context: Context, type: Int): List<AppDetail> {
        val apps = ArrayList<AppDetail>()
        val packageManager = context.packageManager
        val packs = packageManager.getInstalledApplications(0)
        for (pack in packs) {
            val packageName = pack.packageName
            if (packageManager.getLaunchIntentForPackage(packageName) == null) {
                continue
            }
            val isSystem =
                pack.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
            val wanted = if (isSystem) type == 0 || type == 2 else type == 1 || type == 2
            if (!wanted) {
                continue
            }
            val appDetail = AppDetail()
            appDetail.mAppName = AppUtil.parsePackageName(packageManager, packageName)
            appDetail.mPackageName = packageName
            appDetail.appSize = AppUtil.getApplicationSize(context, packageName)
            appDetail.installTime = AppUtil.getPackageInstallDate(context, packageName)
            appDetail.mCanOpen = AppUtil.canOpen(context, packageName)
            apps.add(appDetail)
        }
        return apps
    }

    /**
     * True when usage access has been granted to this app.
     */
    fun hasPermission(context: Context): Boolean {
        return FunctionUtils.isUsageAccessGranted(context)
    }

    /**
     * The app's foreground (1) and background (2) events in the period given by day, oldest
     * first, each with its time in mEventTime. A background event carries in mUsageTime the time
     * since the foreground event it closes (0 when the period began while the app was already
     * open). mCount is the number of foreground events so far, so the last item holds the open
     * count for the period.
     */
    fun getTargetAppTimeline(context: Context, packageName: String, day: Int): List<AppItem> {
        val items = ArrayList<AppItem>()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val range = AppUtil.getTimeRange(SortEnum.getSortEnum(day))
        val usageEvents = usageStatsManager.queryEvents(range[0], range[1]) ?: return items
        val appName = AppUtil.parsePackageName(context.packageManager, packageName)
        val event = UsageEvents.Event()
        // Time of the foreground event not yet closed by a background event, 0 when none.
        var foregroundTime = 0L
        var openCount = 0
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)
            if (event.packageName != packageName) {
                continue
            }
            val eventType = event.eventType
            if (eventType != UsageEvents.Event.MOVE_TO_FOREGROUND &&
                eventType != UsageEvents.Event.MOVE_TO_BACKGROUND
            ) {
                continue
            }
            val item = AppItem()
            item.mPackageName = packageName
            item.mName = appName
            item.mEventType = eventType
            item.mEventTime = event.timeStamp
            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundTime = event.timeStamp
                openCount++
            } else {
                if (foregroundTime > 0) {
                    item.mUsageTime = maxOf(event.timeStamp - foregroundTime, 0L)
                }
                foregroundTime = 0L
            }
            item.mCount = openCount
            items.add(item)
        }
        return items
    }

    companion object {
        @Volatile
        private var instance: DataManager? = null

        /**
         * Called once from the Application. Later calls keep the first instance.
         */
        fun init() {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DataManager()
                    }
                }
            }
        }

        fun getInstance(): DataManager? {
            return instance
        }
    }
}
