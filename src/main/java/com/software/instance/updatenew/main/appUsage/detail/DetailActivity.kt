/*
 * Shows details for one installed package (name, icon, install date, size, version), a bar chart
 * of its usage, and buttons to open, uninstall, update or view its settings. The flow starts in
 * onCreate, where initView reads the intent extras and fills the header. It then starts
 * MyAsyncTask for the package and period. The task's result is filtered in onPostExecute and
 * passed to setData(List), which calls setupBarChart and setData(BarChart). The chart is drawn
 * from the shared fields hourApp, minuteApp and max. A separate six-bucket path exists: call
 * clearGraphList, then setGraphData, then getGraphList, then populateGraphData, because the fill
 * steps only add to what is already there.
 */
package com.software.instance.updatenew.main.appUsage.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.software.instance.updatenew.R
import com.software.instance.updatenew.ads.AperoAds
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivityDetailBinding
import com.software.instance.updatenew.main.appUsage.AppTimeline
import com.software.instance.updatenew.main.appUsage.EnglishValueFormatter
import com.software.instance.updatenew.main.appUsage.EnglishDecimalValueFormatter
import com.software.instance.updatenew.main.home.AppDetail
import com.software.instance.updatenew.main.home.AppItem
import com.software.instance.updatenew.main.home.DataManager
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.viewModels.AppDetailViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Acts as its own click listener, so every tappable view registered in setClicks is handled by the
 * single onClick below.
 */
class DetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set in initView from the installed package's version. It stays in the version label until
     * the update observer replaces it with the available version.
     */
    private var currentVersion: String? = null;
    private lateinit var binding: ActivityDetailBinding

    /**
     * Filled from the serializable list extra in initView. Only the "appItem" key is ever read
     * from it.
     */
    lateinit var mAppList: HashMap<String, AppItem>
    private var mApp: AppItem? = null
    /**
     * Index into R.array.duration for the usage label, also passed as the period to
     * getTargetAppTimeline. initView clamps it to the array's last index.
     */
    private var mDay: Int = 0
    private var mPackageName: String? = null
    /**
     * hourApp and minuteApp come from intent extras and default to 0. hourApp is the x position of
     * the only non-zero bar in setData(BarChart), and minuteApp is that bar's height.
     */
    private var hourApp: Long = 0
    private var minuteApp: Long = 0

    /**
     * Evaluated on first access, which happens inside the GlobalScope coroutine in initView, so
     * the lookup runs off the main thread.
     */
    private val installedApp: List<AppDetail>? by lazy {
        DataManager.getInstance()!!.getAppsCustom(applicationContext, 1);
    }


    /**
     * Six buckets of timeline entries, grouped by end hour in setGraphData. Each bucket becomes
     * one stacked bar in populateGraphData.
     */
    val fourHour: ArrayList<AppTimeline> = ArrayList<AppTimeline>()
    val eightHour: ArrayList<AppTimeline> = ArrayList<AppTimeline>()
    val twelveHour: ArrayList<AppTimeline> = ArrayList<AppTimeline>()
    val sixteenHour: ArrayList<AppTimeline> = ArrayList<AppTimeline>()
    val twentyHour: ArrayList<AppTimeline> = ArrayList<AppTimeline>()
    val twentyFourHour: ArrayList<AppTimeline> = ArrayList<AppTimeline>()

    /**
     * Each color list runs parallel to the filled slots of the matching float array. getGraphList
     * adds a color only when it also writes a value.
     */
    val fourColor: MutableList<Int> = ArrayList<Int>()
    val eightColor: MutableList<Int> = ArrayList<Int>()
    val twelveColor: MutableList<Int> = ArrayList<Int>()
    val sixteenColor: MutableList<Int> = ArrayList<Int>()
    val twentyColor: MutableList<Int> = ArrayList<Int>()
    val twentyFourColor: MutableList<Int> = ArrayList<Int>()

    /**
     * Segment heights for each stacked bar. At most ten segments fit, and slots never written stay
     * 0. clearGraphList replaces these arrays with fresh zeroed ones.
     */
    var fourFloat = FloatArray(10)
    var eightFloat = FloatArray(10)
    var twelveFloat = FloatArray(10)
    var sixteenFloat = FloatArray(10)
    var twentyFloat = FloatArray(10)
    var twentyFourFloat = FloatArray(10)
    var barChartView: BarChart? = null

    /**
     * Last hour index on the usage chart's x axis, giving max + 1 bars. It is 24 by default, so
     * there are 25 bars. If hourApp is above 24 it becomes hourApp + 5; for example, hourApp 30
     * gives max 35 and 36 bars.
     */
    var max: Long = 24;

    /**
     * The factory receives the application and its repository. Because this uses viewModels, the
     * same instance survives configuration changes while the activity is finishing only once.
     */
    private val itemViewModel: AppDetailViewModel by viewModels {
        AppDetailViewModel.Factory(application, (application as SoftwareUpdaterApp).repository)
    }


    /**
     * The binding must be inflated and set as content before initView, setClicks and loadBannerAd
     * touch any of its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When isChangeDirection is set, the back arrow is turned 180 degrees; otherwise its
        // rotation is reset to 0.
        if (isChangeDirection) {
            binding.imgBack.rotation = 180f
        } else {
            binding.imgBack.rotation = 0f
        }

        initView()
        setClicks()
        loadBannerAd()

    }

    /**
     * The ad layout stays visible only when the network is available and the consent manager
     * allows requests; both other cases hide it. googleMobileAdsConsentManager must be non-null
     * here, or the !! throws.
     */
    private fun loadBannerAd() {
        if (Helper.isNetworkAvailable(this)) {
            binding.adLayout.visibility = View.VISIBLE
            if (googleMobileAdsConsentManager!!.canRequestAds()) {
                AperoAds.getInstance().loadBanner(this, getString(R.string.banner_id))
            } else {
                binding.adLayout.visibility = View.GONE
            }

        } else {
            binding.adLayout.visibility = View.GONE
        }
    }

    /**
     * Each extra falls back to a default when absent: the package name falls back to this app's
     * own package, and day, hour and minute fall back to 0.
     */
    private fun initView() {
        mPackageName =
            if (intent.hasExtra(AppConstance.EXTRA_PACKAGE_NAME)) intent.getStringExtra(AppConstance.EXTRA_PACKAGE_NAME) else packageName
        mDay = if (intent.hasExtra(AppConstance.EXTRA_DAY)) intent.getIntExtra(AppConstance.EXTRA_DAY, 4) else 0

        hourApp = if (intent.hasExtra(AppConstance.EXTRA_HR)) intent.getLongExtra(AppConstance.EXTRA_HR, 0) else 0
        minuteApp = if (intent.hasExtra(AppConstance.EXTRA_MIN)) intent.getLongExtra(AppConstance.EXTRA_MIN, 0) else 0
        if (hourApp > 24) {
            max = hourApp + 5;
        }

        // The list extra must be present and hold a HashMap<String, AppItem>; any other value
        // makes the unchecked cast throw.
        val obj = if (intent != null) intent.getSerializableExtra(AppConstance.EXTRA_APP_ARRAYLIST) else null
        mAppList = obj as HashMap<String, AppItem>
        if (mAppList.isNotEmpty()) {
            mApp = mAppList["appItem"]
        }
        // The header fields, icon, background task and uninstall state are set only for a
        // non-empty package name. Otherwise those views keep their layout defaults.
        if (mPackageName != null && mPackageName!!.isNotEmpty()) {
            binding.tvAppName.setText(AppUtil.parsePackageName(packageManager, mPackageName!!))
            val drawable = AppUtil.getPackageIcon(this, mPackageName!!)
            // The install time in milliseconds is shown as month/day/year, using the English
            // locale so digits and separators do not vary by device language.
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
            val packageInstallDate = AppUtil.getPackageInstallDate(this, mPackageName!!)
            val s = format.format(Date(packageInstallDate))
            val sz = "" + AppUtil.getApplicationSize(this, mPackageName!!)
            binding.tvLastCheck.setText(getString(R.string.last_check, s))
            binding.tvAppSize.setText(getString(R.string.app_size, sz))
            currentVersion = AppUtil.getPackageVersion(this, mPackageName!!)
            Glide.with(this).load(drawable).transition(DrawableTransitionOptions().crossFade())
                .into(binding.ivAppIcon)
            binding.tvAvailableVersion.setText(getString(R.string.cur_vers) + ": " + currentVersion)

            // The timeline loads on a background thread while the view animator shows child 2.
            // setData(BarChart) switches it to child 0 once the chart is drawn.
            MyAsyncTask(this).execute(mPackageName)
            binding.viewAnimator.displayedChild = 2

            // Uninstall is disabled and dimmed to half opacity for system apps and for this app's
            // own package; all others get a fully enabled button.
            if (AppUtil.isSystemApp(packageManager, mPackageName!!) || mPackageName == "com.software.instance.updatenew") {
                binding.llUninstall.isClickable = false
                binding.llUninstall.isEnabled = false
                binding.llUninstall.alpha = 0.5f
            } else {
                binding.llUninstall.isClickable = true
                binding.llUninstall.isEnabled = true
                binding.llUninstall.alpha = 1f
            }
        }
        val duration: Array<String> = resources.getStringArray(R.array.duration)
        // Keeps the index in range. For example, with 4 duration labels and mDay 7, mDay becomes 3
        // and the last label is shown.
        if (mDay >= duration.size) mDay = duration.size - 1
        binding.tvTotalUsageTime.setText(duration[mDay])

        // Finds the installed entry whose package matches and asks the view model for its update
        // info. The result arrives through updatedatamodel below.
        GlobalScope.launch {
            installedApp?.forEach {
                if (it.mPackageName == mPackageName) {
                    itemViewModel.requestUpdateInfo(this@DetailActivity, it.mPackageName, it)
                }
            }
        }
        // These defaults stay until the observer fires: the button offers the store page and the
        // label shows the installed version.
        binding.tvUpdate.text = getString(R.string.open_in_play_store)
        binding.tvAvailableVersion.setText(getString(R.string.cur_vers) + ": " + currentVersion)
        val updatedatamodel = itemViewModel.updatedatamodel
        // Runs on the main thread whenever update info is posted. It switches the button text to
        // update and the label to the available version. The posted value must be non-null because
        // of the !! below.
        updatedatamodel.observe(this, Observer { detail ->

            binding.tvUpdate.text = getString(R.string.update)
            binding.tvAvailableVersion.setText(getString(R.string.avai_vers) + ": " + detail!!.newVersion)

        })


    }

    /**
     * Opens the system app-details screen for the package in a new task. Any failure to start it
     * is printed and the screen stays open.
     */
    private fun openDetail() {
        val uri = Uri.parse("package:$mPackageName")
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing without a package name. Any exception from starting the launch intent, for
     * example when the package has no launcher entry, is caught and printed.
     */
    private fun openApp() {
        if (mPackageName != null) {
            val packageManager = packageManager
            val intent = packageManager.getLaunchIntentForPackage(mPackageName!!)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * setGraphData and getGraphList only add to the buckets, colors and arrays, so this reset must
     * run before refilling or old entries would stack with new ones.
     */
    private fun clearGraphList() {
        fourHour.clear()
        eightHour.clear()
        twelveHour.clear()
        sixteenHour.clear()
        twentyHour.clear()
        twentyFourHour.clear()

        fourColor.clear()
        eightColor.clear()
        twelveColor.clear()
        sixteenColor.clear()
        twentyColor.clear()
        twentyFourColor.clear()

        fourFloat = FloatArray(10)
        eightFloat = FloatArray(10)
        twelveFloat = FloatArray(10)
        sixteenFloat = FloatArray(10)
        twentyFloat = FloatArray(10)
        twentyFourFloat = FloatArray(10)
    }


    /**
     * Reads a string in the same "yyyy.MM.dd HH:mm:ss" pattern that setData writes and returns its
     * hour on the 0–23 clock; a 14 in the HH field returns 14.
     */
    fun String.convertToHour(): Int {
        val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH)
        val reformattedStr: Date? = sdf.parse(this)
        val calendar: Calendar = Calendar.getInstance()
        reformattedStr?.let {
            calendar.time = it
        }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        return hour
    }

    /**
     * Parses the string with the single pattern "ss" and returns the calendar's SECOND field. A
     * string such as "42" therefore returns 42.
     */
    fun String.convertToSeconds(): Int {
        val sdf = SimpleDateFormat("ss", Locale.ENGLISH)
        val reformattedStr: Date? = sdf.parse(this)
        val calendar: Calendar = Calendar.getInstance()
        reformattedStr?.let {
            calendar.time = it
        }
        val second = calendar.get(Calendar.SECOND)
        return second
    }

    /**
     * Gives each entry a random opaque color, replacing pure white with mid grey, then files it by
     * end hour. Hours 0–4, 5–8, 9–12, 13–16, 17–20 and 21–23 go to the six buckets in order; hour
     * 12 lands in twelveHour because that branch is checked first. The loop stops at the first
     * entry with an empty end time, so later entries are left unfiled.
     */
    fun setGraphData(data: ArrayList<AppTimeline>) {

        for (appTime in data) {
            val rnd = Random()
            var color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
            if (color == Color.WHITE) {
                color = Color.argb(255, 128, 128, 128);
            }
            appTime.appColor = color
            val mEndTime = appTime.mEndTime

            if (mEndTime == null || mEndTime.isEmpty()) {
                break
            }

            val endTimeHour = mEndTime.convertToHour()
            if (endTimeHour in 0..4) {
                fourHour.add(appTime)
            } else if (endTimeHour in 5..8) {
                eightHour.add(appTime)
            } else if (endTimeHour in 9..12) {
                twelveHour.add(appTime)
            } else if (endTimeHour in 12..16) {
                sixteenHour.add(appTime)
            } else if (endTimeHour in 17..20) {
                twentyHour.add(appTime)
            } else if (endTimeHour in 21..24) {
                twentyFourHour.add(appTime)
            }
        }
    }
    /**
     * For each bucket, only the first ten entries are used, and an entry's position in the bucket
     * becomes its slot in the float array. An entry with an empty usage string leaves its slot at
     * 0 and adds no color, so a color list can hold fewer than ten items.
     */
    private fun getGraphList() {
        var i = 0
        for (appTime in fourHour) {
            val index = i++
            if (index < 10) {
                val time: String? = appTime.mUsageTime
                time.let {
                    if (it != null && it.isNotEmpty()) {
                        val timeInSecond = it.convertToSeconds()
                        fourFloat[index] = timeInSecond.toFloat()
                        fourColor.add(appTime.appColor)
                    }
                }

            }
        }
        i = 0
        for (appTime in eightHour) {
            val index = i++
            if (index < 10) {
                val time: String? = appTime.mUsageTime
                time?.let {
                    if (it.isNotEmpty()) {
                        val timeInSecond = it.convertToSeconds()
                        eightFloat[index] = timeInSecond.toFloat()
                        eightColor.add(appTime.appColor)
                    }
                }

            }
        }
        i = 0
        for (appTime in twelveHour) {
            val index = i++
            if (index < 10) {
                val time: String? = appTime.mUsageTime
                time?.let {
                    if (it.isNotEmpty()) {
                        val timeInSecond = it.convertToSeconds()
                        twelveFloat[index] = timeInSecond.toFloat()
                        twelveColor.add(appTime.appColor)
                    }
                }

            }
        }
        i = 0
        for (appTime in sixteenHour) {
            val index = i++
            if (index < 10) {
                val time: String? = appTime.mUsageTime
                time?.let {
                    if (it.isNotEmpty()) {
                        val timeInSecond = it.convertToSeconds()
                        sixteenFloat[index] = timeInSecond.toFloat()
                        sixteenColor.add(appTime.appColor)
                    }
                }

            }
        }
        i = 0
        for (appTime in twentyHour) {
            val index = i++
            if (index < 10) {
                val time: String? = appTime.mUsageTime
                time?.let {
                    if (it.isNotEmpty()) {
                        val timeInSecond = it.convertToSeconds()
                        twentyFloat[index] = timeInSecond.toFloat()
                        twentyColor.add(appTime.appColor)
                    }
                }

            }
        }
        i = 0
        for (appTime in twentyFourHour) {
            val index = i++
            if (index < 10) {
                val time: String? = appTime.mUsageTime
                time?.let {
                    if (it.isNotEmpty()) {
                        val timeInSecond = it.convertToSeconds()
                        twentyFourFloat[index] = timeInSecond.toFloat()
                        twentyFourColor.add(appTime.appColor)
                    }
                }

            }
        }

    }

    /**
     * Builds one stacked BarEntry per bucket at x = 0 through 5, each from its ten-value array.
     * Bucket color lists are applied only when non-empty; otherwise the data set keeps the
     * library's default color.
     */
    fun populateGraphData() {
        barChartView?.clear()
        barChartView = binding.stackedChart

        barChartView?.setTouchEnabled(false)

        barChartView?.setDragEnabled(true)
        barChartView?.setScaleEnabled(true)
        barChartView?.setPinchZoom(false)
        barChartView?.setMaxHighlightDistance(200f)

        val xLabel: ArrayList<String> =
            ArrayList<String>()
        xLabel.add("4h")
        xLabel.add("8h")
        xLabel.add("12h")
        xLabel.add("16h")
        xLabel.add("20h")
        xLabel.add("24h")
        val fourHourEntries: ArrayList<BarEntry> = ArrayList()
        fourHourEntries.add(BarEntry(0f, fourFloat))
        val eightHourEntries: ArrayList<BarEntry> = ArrayList()
        eightHourEntries.add(BarEntry(1f, eightFloat))
        val twelveHourEntries: ArrayList<BarEntry> = ArrayList()
        twelveHourEntries.add(BarEntry(2f, twelveFloat))
        val sixteenHourEntries: ArrayList<BarEntry> = ArrayList()
        sixteenHourEntries.add(BarEntry(3f, sixteenFloat))
        val twentyHourEntries: ArrayList<BarEntry> = ArrayList()
        twentyHourEntries.add(BarEntry(4f, twentyFloat))
        val twentyFourHourEntries: ArrayList<BarEntry> = ArrayList()
        twentyFourHourEntries.add(BarEntry(5f, twentyFourFloat))

        val fourDataSet = BarDataSet(fourHourEntries, "")

        val eightDataSet = BarDataSet(eightHourEntries, "")
        val twelveDataSet = BarDataSet(twelveHourEntries, "")
        val sixteenDataSet = BarDataSet(sixteenHourEntries, "")
        val twentyDataSet = BarDataSet(twentyHourEntries, "")
        val twentyFourDataSet = BarDataSet(twentyFourHourEntries, "")

        if (fourColor.isNotEmpty()) {
            fourDataSet.colors = fourColor
        }
        if (eightColor.isNotEmpty()) {
            eightDataSet.colors = eightColor
        }

        if (twelveColor.isNotEmpty()) {
            twelveDataSet.colors = twelveColor
        }

        if (sixteenColor.isNotEmpty()) {
            sixteenDataSet.colors = sixteenColor
        }
        if (twentyColor.isNotEmpty()) {
            twentyDataSet.colors = twentyColor
        }
        if (twentyFourColor.isNotEmpty()) {
            twentyFourDataSet.colors = twentyFourColor
        }

        fourDataSet.setDrawIcons(false)
        fourDataSet.setDrawValues(false)
        eightDataSet.setDrawIcons(false)
        eightDataSet.setDrawValues(false)
        twelveDataSet.setDrawIcons(false)
        twelveDataSet.setDrawValues(false)
        sixteenDataSet.setDrawIcons(false)
        sixteenDataSet.setDrawValues(false)

        twentyDataSet.setDrawIcons(false)
        twentyDataSet.setDrawValues(false)
        twentyFourDataSet.setDrawIcons(false)
        twentyFourDataSet.setDrawValues(false)

        // The six sets are combined in bucket order so that each set's x position lines up with
        // its label in xLabel.
        val data = BarData(fourDataSet, eightDataSet, twelveDataSet, sixteenDataSet, twentyDataSet, twentyFourDataSet)

        barChartView?.description?.isEnabled = false
        barChartView?.description?.textSize = 0F

        data.setValueFormatter(EnglishValueFormatter())

        barChartView?.setData(data)

        // The width must be set before groupBars, since the library uses it when spacing the
        // groups.
        barChartView?.barData?.barWidth = 0.2f
        barChartView?.data?.isHighlightEnabled = false

        barChartView?.setFitBars(true)
        // Groups start at x 0 with a group space of 0 and a bar space of 0.8. Each bar therefore
        // takes 0.2 + 0.8 = 1 unit of x.
        barChartView?.groupBars(0f, 0f, 0.8f)
        barChartView?.animateY(1000, Easing.EaseInOutQuad)

        barChartView?.invalidate()


        // to draw label on xAxis
        val xAxis: XAxis? = barChartView?.xAxis
        xAxis?.setDrawGridLines(false)
        xAxis?.textSize = 9f
        xAxis?.position = XAxisPosition.BOTTOM
        xAxis?.valueFormatter = IndexAxisValueFormatter(xLabel)
        xAxis?.labelCount = xLabel.size
        xAxis?.axisMinimum = 0f
        // The group width is 6 sets × (0.2 + 0.8) + 0 = 6, times 12 gives 72. If the chart has no
        // data, the fallback is 6.
        xAxis?.axisMaximum = barChartView?.barData?.getGroupWidth(0.0f, 0.8f)?.times(12) ?: 6f
        xAxis?.isCenterAxisLabels = true
        xAxis?.setAvoidFirstLastClipping(false)
        // Shows at most 6 x units at once, which is one unit per bucket label.
        barChartView?.setVisibleXRangeMaximum(6f)
        barChartView?.setVisibleXRangeMinimum(0f)
        barChartView?.isDragEnabled = false
        val legend: Legend? = barChartView?.legend
        legend?.isEnabled = false

        barChartView?.getAxisRight()?.isEnabled = false
        barChartView?.setScaleEnabled(true)

        // to draw label on left side of yAxis
        val leftAxis: YAxis? = barChartView?.axisLeft
        leftAxis?.valueFormatter = EnglishValueFormatter();
        leftAxis?.setDrawGridLines(false)
        leftAxis?.spaceTop = 1f
        leftAxis?.axisMinimum = 0f

        barChartView?.data = data
        barChartView?.setVisibleXRange(0f, 6f);
        // Swaps the loading view for the chart.
        binding.viewAnimator.displayedChild = 0


    }


    /**
     * Holds the context only through a WeakReference, so the task does not keep the activity from
     * being collected. doInBackground fetches the package timeline for mDay off the main thread.
     * onPostExecute runs on the main thread and skips all work if the context has been cleared.
     */
    inner class MyAsyncTask(context: Context?) : AsyncTask<String?, Void?, List<AppItem>>() {
        private val mContext: WeakReference<Context?>
        protected override fun doInBackground(vararg params: String?): List<AppItem> {
            val context = mContext.get()
            var appItemList: List<AppItem>? = null
            if (context != null) {
                val targetPackage = params[0]
                if (targetPackage != null) {
                    appItemList = DataManager.getInstance()
                        ?.getTargetAppTimeline(context, targetPackage, mDay)
                }
            }
            // The timeline list must be non-null at this point. A cleared context, a null package
            // or a null DataManager instance leaves it null and makes the !! throw.
            return appItemList!!
        }

        override fun onPostExecute(result: List<AppItem>) {
            if (mContext.get() != null) {
                var finalAppItemList: MutableList<AppItem> = ArrayList()
                for (appItem in result) {
                    // Events of type 7 and 0 are skipped entirely and never passed on to setData.
                    if (appItem.mEventType == 7 || appItem.mEventType == 0) continue

                    // A closing event also carries the usage duration, marked with type -1
                    if (appItem.mEventType == 2) {
                        // The copy, typed -1, goes in before the original closing event. For
                        // events 1 and 2, the list becomes 1, -1, 2, so setData sets start, then
                        // usage, then end, and the entry completes on the closing event.
                        val durationItem = appItem.copy()
                        durationItem.mEventType = -1
                        finalAppItemList.add(durationItem)
                    }
                    finalAppItemList.add(appItem)
                }

                setData(finalAppItemList)
            }
        }

        init {
            mContext = WeakReference<Context?>(context)
        }
    }

    /**
     * Sets AppUtil.isChanged before handing the package URI to the system uninstall screen.
     */
    private fun uninstallApp() {
        AppUtil.isChanged = true
        val uri = Uri.parse("package:$mPackageName")
        val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri)
        startActivity(intent)
    }

    /**
     * The chart drawn at the end is built from hourApp and minuteApp, not from the timeline list
     * assembled here.
     */
    fun setData(finalAppItemList: List<AppItem>) {
        var appItemList: MutableList<AppTimeline> = ArrayList()
        var appTimeline = AppTimeline();
        for (appItem in finalAppItemList) {

            // Formats each event time with the same pattern that convertToHour parses. Event types
            // other than 1, 2 and -1 fall through the when and change nothing.
            val dateStart = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH).format(Date(appItem.mEventTime))
            when (appItem.mEventType) {
                1 -> appTimeline.mStartTime = dateStart
                2 -> appTimeline.mEndTime = dateStart
                -1 -> appTimeline.mUsageTime = AppUtil.formatMilliSeconds(appItem.mUsageTime)
            }


            // A timeline entry is complete once start, end and usage are all set
            if (appTimeline.mUsageTime.length > 0 && appTimeline.mStartTime.length > 0 && appTimeline.mEndTime.length > 0) {
                // After a completed entry is stored, a fresh AppTimeline collects the next start,
                // end and usage. A trailing incomplete entry is never added.
                appItemList.add(appTimeline);
                appTimeline = AppTimeline()
            }
        }

        // Kotlin picks the overload by argument type, so this calls setData(BarChart), not this
        // method again. The axes are configured first, then the data is set.
        setupBarChart(binding.stackedChart)
        setData(binding.stackedChart)

    }

    private fun setupBarChart(barChart: BarChart) {
        barChart.description.isEnabled = false
        barChart.setDrawGridBackground(false)
        barChart.setTouchEnabled(false)
        barChart.setDrawBarShadow(false)
        barChart.isHighlightFullBarEnabled = false
        val xAxis = barChart.xAxis
        xAxis.position = XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)

        val xValues: MutableList<String> = ArrayList()
        // Writes one label per bar, "0 hr" through "max hr", so each label index matches its bar's
        // x value; the default max of 24 gives 25 labels.
        for (l in 0..max) {
            xValues.add(l.toString() + " hr")
        }
        xAxis.valueFormatter = IndexAxisValueFormatter(xValues)
        val leftAxis = barChart.axisLeft
        leftAxis.axisMinimum = 0f
        // On the first run the chart has no data yet, so the safe call skips this. The width only
        // applies when earlier data is present.
        barChart.barData?.setBarWidth(0.3f)

        val rightAxis = barChart.axisRight
        rightAxis.setEnabled(false)

        // EnglishValueFormatter is chosen when minuteApp is above 1, otherwise
        // EnglishDecimalValueFormatter.
        if(minuteApp > 1){
            leftAxis.valueFormatter = EnglishValueFormatter();
        } else {
            leftAxis.valueFormatter = EnglishDecimalValueFormatter();
        }
        barChart.description.isEnabled = false
        barChart.description.textSize = 0F
        barChart.setDrawValueAboveBar(false)


    }

    /**
     * A bar is built for every hour from 0 to max. For example, with hourApp = 3, minuteApp = 20 and
     * max = 24, there are 25 entries and only x = 3 has height 20.
     */
    private fun setData(barChart: BarChart) {
        val values: ArrayList<BarEntry> = ArrayList()
        // Only the bar at the usage hour carries the minutes value
        for (i in 0L..max) {
            // Comparing the Long loop index with hourApp means an hourApp above max puts no bar at
            // that hour.
            if(i == hourApp){
                values.add(BarEntry(i.toFloat(), minuteApp.toFloat()))
            } else{
                values.add(BarEntry(i.toFloat(), 0f))
            }
        }

        // A single data set in the colorAds color. A value text size of 0 keeps the numbers from
        // being drawn on the bars.
        val set: BarDataSet = BarDataSet(values, getString(R.string.hour_text))
        set.setColors(intArrayOf(
            ContextCompat.getColor(this,R.color.colorAds)))
        set.setValueTextSize(0f)
        val data = BarData(set)
        barChart.data = data
        barChart.invalidate()
        // Drawing is finished here, so the animator leaves the loading child for the chart.
        binding.viewAnimator.displayedChild = 0
    }

    /**
     * Opens the same app-details settings screen as openDetail, but builds the URI with fromParts
     * and does not add the new-task flag.
     */
    private fun openPermissionScreen() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", mPackageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Every action view, including the back arrow, is routed to onClick.
     */
    private fun setClicks() {
        binding.llPermission.setOnClickListener(this)
        binding.llUninstall.setOnClickListener(this)
        binding.llOpen.setOnClickListener(this)
        binding.tvUpdate.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        binding.ivAppIcon.setOnClickListener(this)

    }

    /**
     * Each action view is disabled when tapped and re-enabled 2000 ms later through a main-looper
     * handler, so further taps within two seconds are ignored. The back arrow is not disabled and
     * returns at once through the back dispatcher.
     */
    override fun onClick(view: View?) {
        if (view == binding.llPermission) {
            binding.llPermission.isEnabled = false
            openPermissionScreen()
            Handler(Looper.getMainLooper()).postDelayed({
                binding.llPermission.isEnabled = true
            }, 2000)
        } else if (view == binding.llUninstall) {
            binding.llUninstall.isEnabled = false
            uninstallApp()
            Handler(Looper.getMainLooper()).postDelayed({
                binding.llUninstall.isEnabled = true
            }, 2000)
        } else if (view == binding.llOpen) {
            binding.llOpen.isEnabled = false
            openApp()
            Handler(Looper.getMainLooper()).postDelayed({
                binding.llOpen.isEnabled = true
            }, 2000)
        } else if (view == binding.tvUpdate) {
            binding.tvUpdate.isEnabled = false
            // The store page opens only with a known package name, but the button is disabled and
            // re-enabled either way.
            if (mPackageName != null) {
                AppUtil.openPlayStore(this, mPackageName!!)
            }
            Handler(Looper.getMainLooper()).postDelayed({
                binding.tvUpdate.isEnabled = true
            }, 2000)
        } else if (view == binding.ivAppIcon) {
            binding.ivAppIcon.isEnabled = false
            openDetail()
            Handler(Looper.getMainLooper()).postDelayed({
                binding.ivAppIcon.isEnabled = true
            }, 2000)
        } else if (view == binding.imgBack) {
            onBackPressedDispatcher.onBackPressed()
        }
    }


}
