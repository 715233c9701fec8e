/*
 * Builds app lists for the screens from installed packages, usage events, network statistics and
 * store pages, and publishes each result through the LiveData fields below. The two DAO getters
 * hand out Room queries; InsertData and InsertDownloaded walk the launchable installed apps and
 * publish growing snapshots; UpdateApp compares one app's installed version with the version
 * scraped from its store page; InsertUsagedata turns foreground and background events into usage
 * sessions, adds mobile data totals, filters and sorts. Every LiveData value is set or posted from
 * inside withContext(Dispatchers.Main). The fields and counters outlive each call, so results from
 * one call stay visible to later ones.
 */
package com.software.instance.updatenew.repository

import android.Manifest
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.RemoteException
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.software.instance.updatenew.db.DbIgnoreExecutor
import com.software.instance.updatenew.main.home.AppDetail
import com.software.instance.updatenew.main.home.AppItem
import com.software.instance.updatenew.main.home.IgnoreItem
import com.software.instance.updatenew.main.home.UpdateItem
import com.software.instance.updatenew.rooms.CategoryDao
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.PreferenceManager
import com.software.instance.updatenew.utils.SortEnum
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

/**
 * Holds the DAO plus LiveData fields that callers keep observing between calls; one instance is
 * meant to be shared by whoever observes those fields.
 */
class CategoryRepo(private val categoryDao: CategoryDao) {
    val TAG = javaClass.simpleName
    var mutableList = MutableLiveData<List<AppDetail>>()
    var arrayList = ArrayList<AppDetail>()
    var alAppDetails: LiveData<List<AppDetail>> = MutableLiveData<List<AppDetail>>()
    var alAppDetailsDownload: LiveData<List<AppDetail>> = MutableLiveData<List<AppDetail>>()
    var alUpdateItems: LiveData<List<UpdateItem>> = MutableLiveData<List<UpdateItem>>()
    var packageList = MutableLiveData<List<AppDetail>>()
    val packageListdownload = MutableLiveData<List<AppDetail>>()
    val updatedata = MutableLiveData<List<UpdateItem>>()
    /**
     * Shared by every UpdateApp call and never cleared here, so it keeps growing for the life of
     * the repository, and one app checked twice appears twice.
     */
    val updatedatalist: MutableList<UpdateItem> = ArrayList()
    val usemutablelist = MutableLiveData<List<AppItem>>()


    /**
     * Set by InsertUsagedata to the number of distinct packages that came to the foreground in the
     * queried range, before any type, install or ignore filtering.
     */
    var appList: Int = 0

    /**
     * After InsertDownloaded it holds the count of launchable non-system apps, whatever the type
     * filter let through.
     */
    var installedApp: Int = 0

    var emptyResponse = false


    suspend fun insert(appDetail: AppDetail) {

        categoryDao.insert(appDetail)


    }


    /**
     * Each call replaces alAppDetails with a new LiveData from the DAO, so observers of an earlier
     * one do not follow the field.
     */
    fun getresponse(): LiveData<List<AppDetail>> {

        alAppDetails = categoryDao.getAppDetails()
        return alAppDetails
    }

    /**
     * Works like getresponse, but for the DAO's download query, and it replaces
     * alAppDetailsDownload on each call.
     */
    fun getresponseDownload(): LiveData<List<AppDetail>> {

        alAppDetailsDownload = categoryDao.getAppDetailsDownload()
        return alAppDetailsDownload
    }





    suspend fun insertAll(appDetails: ArrayList<AppDetail>) {
        categoryDao.insertAll(appDetails)
    }


    // type: 0 = system apps, 1 = other apps, 2 = both
    suspend fun InsertData(context: Context, type: Int) : MutableLiveData<List<AppDetail>> {
        val packages = ArrayList<AppDetail>()
        // Flag 0 asks for all installed applications; only those with a launch intent (next check)
        // are kept, so services and libraries without a launcher entry drop out.
        val packs = context.packageManager
            .getInstalledApplications(0)
        var otherAppCount = 0
        var systemAppCount = 0
        for (i in packs.indices) {
            if (context.packageManager.getLaunchIntentForPackage(packs[i]!!.packageName) != null) {
                // system or updated system apps
                if (packs[i]!!.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) {
                    if (type == 0 || type == 2) {
                        val mAppItem = AppDetail()
                        mAppItem.mAppName = AppUtil.parsePackageName(context.packageManager, packs[i]!!.packageName)
                        mAppItem.mPackageName = packs[i]!!.packageName
                        mAppItem.appSize = AppUtil.getApplicationSize(context, packs[i]!!.packageName)
                        mAppItem.installTime = AppUtil.getPackageInstallDate(context, packs[i]!!.packageName)
                        mAppItem.mCanOpen = AppUtil.canOpen(context, packs[i]!!.packageName)
                        // Only the first system app seen gets adType true. systemAppCount counts
                        // every launchable system app, even ones the type filter skips, and
                        // otherAppCount below does the same for other apps.
                        mAppItem.adType = systemAppCount == 0
                        packages.add(mAppItem)
                        // A LiveData value may only be set on the main thread, and this suspend
                        // function otherwise runs on whatever dispatcher the caller chose.
                        withContext(Dispatchers.Main){

                            // A copy of the packages list is set after each add, so observers
                            // see it grow one app at a time.
                            packageList.value = packages.toList()

                        }
                    }

                    systemAppCount++
                }
                else {
                    if (type == 1 || type == 2) {
                        val mAppItem = AppDetail()
                        mAppItem.mAppName = AppUtil.parsePackageName(context.packageManager, packs[i]!!.packageName)
                        mAppItem.mPackageName = packs[i]!!.packageName
                        mAppItem.installTime = AppUtil.getPackageInstallDate(context, packs[i]!!.packageName)
                        mAppItem.appSize = AppUtil.getApplicationSize(context, packs[i]!!.packageName)
                        mAppItem.mCanOpen = AppUtil.canOpen(context, packs[i]!!.packageName)
                        if (otherAppCount == 0) {
                            mAppItem.adType =true
                        } else {
                            mAppItem.adType = false
                        }
                        // Duplicates are judged by AppDetail's equals; the system branch above
                        // adds without this check.
                        if (!packages.contains(mAppItem)) {
                            packages.add(mAppItem)
                        }
                        withContext(Dispatchers.Main){

                            packageList.value = packages.toList()

                            // The value was set on the line above, so it is not null here.
                            Log.d(TAG, "InsertData: "+packageList.value!!.size)

                        }
                    }


                    otherAppCount++
                }
            }
        }

        // The returned object is the shared field, so every caller gets the same LiveData and sees
        // later calls' lists too.
        return packageList

    }


    // type: 0 = system apps, 1 = other apps, 2 = both
    suspend fun  InsertDownloaded(context: Context, type: Int) : MutableLiveData<List<AppDetail>>{
        val packages = ArrayList<AppDetail>()
        val packs = context.packageManager
            .getInstalledApplications(0)
        var systemAppCount = 0
        installedApp = 0
        for (i in packs.indices) {
            if (context.packageManager.getLaunchIntentForPackage(packs[i]!!.packageName) != null) {
                // system or updated system apps
                if (packs[i]!!.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) {
                    if (type == 0 || type == 2) {
                        val mAppItem = AppDetail()
                        mAppItem.mAppName = AppUtil.parsePackageName(context.packageManager, packs[i]!!.packageName)
                        mAppItem.mPackageName = packs[i]!!.packageName
                        mAppItem.appSize = AppUtil.getApplicationSize(context, packs[i]!!.packageName)
                        mAppItem.installTime = AppUtil.getPackageInstallDate(
                            context,
                            packs[i]!!.packageName
                        )
                        mAppItem.mCanOpen = AppUtil.canOpen(context, packs[i]!!.packageName)
                        if (systemAppCount == 0) {
                            mAppItem.adType =true
                        } else {
                            mAppItem.adType = false
                        }
                        packages.add(mAppItem)
                        Log.e("####$", "----arraysize----" + packages.size)
                        withContext(Dispatchers.Main) {
                            // postValue only queues the update for the main thread, so quick
                            // successive posts can be merged and observers may see just the latest
                            // list.
                            packageListdownload.postValue(packages.toList())
                        }
                    }
                    systemAppCount++
                } else {
                    if (type == 1 || type == 2) {
                        val mAppItem = AppDetail()
                        mAppItem.mAppName = AppUtil.parsePackageName(context.packageManager, packs[i]!!.packageName)
                        mAppItem.mPackageName = packs[i]!!.packageName
                        mAppItem.installTime = AppUtil.getPackageInstallDate(
                            context,
                            packs[i]!!.packageName
                        )
                        mAppItem.appSize = AppUtil.getApplicationSize(context, packs[i]!!.packageName)
                        mAppItem.mCanOpen = AppUtil.canOpen(context, packs[i]!!.packageName)
                        // installedApp starts from 0 in each call, so only this call's first
                        // non-system app gets adType true.
                        mAppItem.adType = installedApp == 0
                        packages.add(mAppItem)
                        withContext(Dispatchers.Main) {

                            packageListdownload.postValue(packages.toList())

                            // Because postValue is queued, this can still log the size from before
                            // the post just made.
                            Log.e("####$", "----packageListdownloadarraysize----" + packageListdownload.value?.size)


                        }
                    }
                    installedApp++
                }
            }
        }

        // The shared LiveData is also stored in AppConstance.listDownload, so code reading that
        // global follows this repository's list.
        AppConstance.listDownload = packageListdownload

        Log.e("####$", "----listDownload-" + AppConstance.listDownload.value?.size)

        return packageListdownload


    }







    suspend fun UpdateApp(
        context: Context,
        appItem: AppDetail
    ) {

        // The installed version is read before the network call, so a failure while scraping still
        // leaves it read but unused.
        val installedVersion = AppUtil.getPackageVersion(context, appItem.mPackageName)

        try {

            Log.d("UpdateActivity",
                "'https://play.google.com/store/apps/details?id="
                    + appItem.mPackageName
            )


            // The page is requested with hl=it, which is why the device-dependent text compared
            // below is in that language. The timeout is 30000 ms, so a slow page can hold this
            // coroutine for up to 30 seconds.
            val doc = Jsoup.connect(
                AppConstance.PLAY_BASE
                        + appItem.mPackageName + "&hl=it"
            )
                .timeout(30000)
                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                .referrer("http://www.google.com")
                .get()

            // Takes the eighth match (index 7) of the selector. With fewer matches get throws, and
            // the outer catch logs it, so no item is added.
            val scrapedVersion = doc.select(".hAyfc .htlgb").get(7).ownText()

            if (!scrapedVersion.isNullOrEmpty()) {

                try {
                    // Versions that match, ignoring case, mean the app is current and nothing is
                    // added; for example, installed 1.2.0 against scraped 1.2.1 adds an
                    // UpdateItem.
                    if (!installedVersion.equals(scrapedVersion, ignoreCase = true)) {
                        var version = scrapedVersion
                        // When the store gives this device-dependent text instead of a number, the
                        // item gets Unknown as its new version.
                        if (version.equals("varia in base al dispositivo", ignoreCase = true)) {
                            version = "Unknown"
                        }

                        val update = UpdateItem(
                            AppUtil.parsePackageName(context.packageManager, appItem.mPackageName),
                            appItem.mPackageName,
                            installedVersion,
                            version
                        )
                        updatedatalist.add(update)

                        withContext(Dispatchers.Main) {


                            // The value is the shared list itself, not a copy, so observers hold
                            // the same object that later calls keep adding to.
                            updatedata.value = updatedatalist



                        }

                    }
                }catch (ignored: IOException){}


            }

        }
        catch (e: java.lang.Exception) {

            Log.d(TAG, "UpdateApp: "+e.message)
        }

    }



    /**
     * getNextEvent refills one reused Event object, so the four fields are copied here; keeping
     * the Event itself would let later events overwrite it.
     */
    inner class ClonedEvent(event: UsageEvents.Event) {
        var packageName = event.packageName
        var eventClass = event.className
        var timeStamp = event.timeStamp
        var eventType = event.eventType
    }


    // type: 1 skips system apps, 0 skips installed apps; sort: 0 usage time, 1 last used, 2 launch count, else mobile data
    suspend fun InsertUsagedata(context: Context, type: Int, sort: Int,  offset: Int) : LiveData<List<AppItem>>{

        // items gets every package that came to the foreground, and result only those that pass
        // the filters below.
        val items: MutableList<AppItem> = ArrayList()
        val result: MutableList<AppItem> = ArrayList()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // map holds each package's first foreground time in its open session; eventmap holds its
        // latest background event.
        val map: MutableMap<String, Long> = HashMap()
        val eventmap: MutableMap<String, ClonedEvent> = HashMap()
        // range[0] and range[1] are the start and end times chosen by offset; getMobileData and
        // getAppWifiDataUsage compute the same range.
        val range = AppUtil.getTimeRange(SortEnum.getSortEnum(offset))
        val mUsageEvents = usageStatsManager.queryEvents(range[0], range[1])
        val event: UsageEvents.Event = UsageEvents.Event()
        var last_package_name = ""
        while (mUsageEvents.hasNextEvent()) {
            mUsageEvents.getNextEvent(event)
            val eventType: Int = event.eventType
            val eventTime: Long = event.getTimeStamp()
            val pckName = event.getPackageName()
            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                if (containItem(items, pckName!!) == null) {
                    val item = AppItem()
                    item.mPackageName = pckName
                    items.add(item)
                }
                // Only the first foreground is kept, so a session is measured from its earliest
                // foreground event.
                if (!map.containsKey(pckName)) {
                    map[pckName] = eventTime
                }
            }
            if (eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                // A background event counts only while the package has an open foreground, and
                // each later one overwrites the last, so the session ends at its latest
                // background. Example: A foreground at 1000, A background at 5000, then B
                // foreground at 6000; B's event closes A's session and adds 4000 to A.
                if (map.size > 0 && map.containsKey(pckName)) {
                    eventmap[pckName] = ClonedEvent(event)
                }
            }
            if (TextUtils.isEmpty(last_package_name)) {
                last_package_name = pckName
            }
            // A package's session is closed and added up when an event from a different package
            // arrives, or at the last event; map and eventmap entries for it are then dropped so
            // the next foreground starts a new session.
            if (last_package_name != pckName || !mUsageEvents.hasNextEvent()) {
                if (map.containsKey(last_package_name) && eventmap.containsKey(last_package_name)) {
                    val orgEvent = eventmap[last_package_name]
                    val item = containItem(items, last_package_name)
                    if (item != null) {
                        item.mEventTime = orgEvent!!.timeStamp
                        var duration = orgEvent.timeStamp - map[last_package_name]!!
                        // A background stamped before its foreground would give a negative
                        // duration; it is clamped to 0 and so adds nothing.
                        if (duration <= 0) {
                            duration = 0
                        }
                        item.mUsageTime = item.mUsageTime + duration
                        // A session raises the launch count only if it lasts longer than
                        // USAGE_TIME_MIX; shorter ones still add to mUsageTime.
                        if (duration > AppConstance.USAGE_TIME_MIX) {
                            item.mCount += 1
                        }
                    }
                    map.remove(last_package_name)
                    eventmap.remove(last_package_name)
                }
                last_package_name = pckName
            }
        }
        appList = items.size
        // With no foreground events a single placeholder item named No Item is published and
        // returned, and network stats are never queried.
        if (items.size <= 0) {
            val item = AppItem()
            item.mName = "No Item"
            result.add(item)
            withContext(Dispatchers.Main) {
                usemutablelist.value = result
            }
            return usemutablelist
        }
        var totalData: Map<String, Long> = HashMap()
        var canGetData = false
        // Network statistics need API 23; below that canGetData stays false and mMobile keeps its
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val nsm = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            totalData =
                getMobileData(context, tm, nsm, offset)
            canGetData = true
        }
        // The preference may be null; only an explicit true hides packages that are no longer
        // installed.
        val hide_uninstall_apps: Boolean? = PreferenceManager.getInstance()?.getBoolean("hide_uninstall_apps")
        // The ignore list is loaded once for the whole loop and compared by package name.
        val ignore = DbIgnoreExecutor.getInstance().allItems
        val pm = context.packageManager
        for (item in items) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // That uid's Wi-Fi totals are read into their own map; mMobile below keeps the
                // getMobileData result.
                val wifiData = getAppWifiDataUsage(
                    context,
                    AppUtil.getAppUid(pm, item.mPackageName), offset)
            }
            if (AppUtil.isSystemApp(pm, item.mPackageName) && type == 1) {
                continue
            }
            if (AppUtil.isInstalled(pm, item.mPackageName) && type == 0) {
                continue
            }
            if (hide_uninstall_apps == true) {
                if (!AppUtil.isInstalled(pm, item.mPackageName)) {
                    continue
                }
            }
            if (inIgnoreList(ignore!!, item.mPackageName)) {
                continue
            }
            if (canGetData) {


               // The key is built as u followed by the uid, the same form getMobileData uses for
               // its map keys.
               val key = "u" + (AppUtil.getAppUid(pm, item.mPackageName))
                if (totalData.size > 0 && totalData.containsKey(key)) {

                    item.mMobile = totalData[key]!!

                }
            }
            item.mName = AppUtil.parsePackageName(pm, item.mPackageName)
            result.add(item)

            withContext(Dispatchers.Main) {
                // Each kept app republishes a copy of the list so far, so the screen fills in
                // before sorting.
                usemutablelist.value = result.toList()

            }
        }
        // Each order is descending. Observers got copies, so sorting in place changes none of
        // them; the sorted list is published afterward.
        when (sort) {

            0 -> {

                result.sortWith(Comparator { object1, object2 -> object2.mUsageTime.compareTo(object1.mUsageTime) })
            }

            1 -> {
                result.sortWith(Comparator { object1, object2 -> object2.mEventTime.compareTo(object1.mEventTime) })
            }
            2 -> {
                // Subtracting counts gives the same descending order as compareTo while counts
                // stay small.
                result.sortWith(Comparator { object1, object2 -> object2.mCount - object1.mCount })
            }
            else -> {
                result.sortWith(Comparator { object1, object2 -> object2.mMobile.compareTo(object1.mMobile) })
            }
        }
        withContext(Dispatchers.Main) {
            usemutablelist.value = result.toList()
        }




        return usemutablelist
    }
    /**
     * Sums transmitted and received bytes of every Wi-Fi summary bucket whose uid matches the
     * given uid over the offset's range. The map is keyed u plus uid, so it holds at most one
     * entry.
     */
    fun getAppWifiDataUsage(
        context: Context,
        uid: Int,
        offset: Int
    ): Map<String, Long> {

        val dataUsageMap: MutableMap<String, Long> = HashMap()
        val nsm = context.applicationContext.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        val range = AppUtil.getTimeRange(SortEnum.getSortEnum(offset))
        // Wi-Fi has no subscriber, so null is passed as the subscriber id.
        val networkStats = nsm.querySummary(ConnectivityManager.TYPE_WIFI, null, range[0], range[1])
        do {
            val bucket = NetworkStats.Bucket()
            networkStats.getNextBucket(bucket)
            if (bucket.uid == uid) {
                val key = "u" + bucket.uid
                if (dataUsageMap.containsKey(key)) {
                    val used = (dataUsageMap.get(key))!!
                    dataUsageMap[key] = used + bucket.txBytes + bucket.rxBytes
                } else {
                    dataUsageMap[key] = bucket.txBytes + bucket.rxBytes
                }
            }
        } while (networkStats.hasNextBucket())
        // The NetworkStats object is closed once all buckets have been read.
        networkStats.close()
        return dataUsageMap
    }

    /**
     * Adds up transmitted and received bytes per uid over all mobile-network summary buckets in
     * the offset's range. A uid with buckets of 100 tx plus 400 rx and 50 tx plus 50 rx ends as
     * 600.
     */
    private fun getMobileData(
        context: Context,
        tm: TelephonyManager,
        nsm: NetworkStatsManager,
        offset: Int
    ): MutableMap<String, Long> {

        val dataUsageMap: MutableMap<String, Long> = HashMap()

        // Without READ_PHONE_STATE the map is returned empty, so no app gets an mMobile value.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            val range = AppUtil.getTimeRange(SortEnum.getSortEnum(offset))


            try {
                var bucket: NetworkStats.Bucket

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    val networkStats =
                        nsm.querySummary(
                            ConnectivityManager.TYPE_MOBILE,
                            null,
                            range[0],
                            range[1]
                        )

                    if (networkStats != null) {
                        while (networkStats.hasNextBucket()) {
                            bucket = NetworkStats.Bucket()
                            networkStats.getNextBucket(bucket)
                            val key = "u" + bucket.uid
                            Log.d("******", "$key ${bucket.txBytes}")
                            // One uid can appear in several buckets, so later buckets are added
                            // onto the running total rather than replacing it.
                            if (dataUsageMap.containsKey(key)) {
                                val used = (dataUsageMap.get(key))!!
                                dataUsageMap[key] = used + bucket.txBytes + bucket.rxBytes
                            } else {
                                dataUsageMap[key] = bucket.txBytes + bucket.rxBytes
                            }
                        }
                    }
                }

            } catch (e: RemoteException) {
                e.printStackTrace()
                Log.e(">>>>>", e.message!!)
            }
        }
        return dataUsageMap
    }


    /**
     * Linear search that returns the first item with the same package name, or null.
     * InsertUsagedata uses it both to avoid duplicate items and to find the item whose session is
     * being closed.
     */
    private fun containItem(
        items: List<AppItem>,
        packageName: String
    ): AppItem? {
        for (item in items) {
            if (item.mPackageName == packageName) {
                return item
            }
        }
        return null
    }

    /**
     * Returns true when any ignore entry has the same package name; an empty list never matches.
     */
    private fun inIgnoreList(items: List<IgnoreItem>, packageName: String): Boolean {
        for (item in items) {
            if (item.mPackageName == packageName) {
                return true
            }
        }
        return false
    }

}
