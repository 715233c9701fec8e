/*
 * Shows per-app usage for a chosen period as a list and as a stacked bar chart split into six
 * time-of-day slots. Picking Today, Week or Month stores the period, empties the chart buckets and
 * asks the activity-scoped AppDetailViewModel to reload usage. The usagedata observer then totals
 * usage time, fills the adapter and sorts apps into hour buckets and per-slot float arrays. Three
 * seconds after the pick, a coroutine draws the chart from whatever those arrays hold at that
 * moment, so the chart reflects only data the observer delivered before then. Tapping a row opens
 * DetailActivity, after an interstitial when network and ad consent allow, and a RESULT_OK return
 * reloads the data.
 */
package com.software.instance.updatenew.main.appUsage

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseFragment
import com.software.instance.updatenew.databinding.FragmentAppUseBinding
import com.software.instance.updatenew.main.appUsage.detail.DetailActivity
import com.software.instance.updatenew.main.home.AppItem
import com.software.instance.updatenew.main.home.DataManager
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.BitmapUtil
import com.software.instance.updatenew.utils.FunctionUtils
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.PreferenceManager
import com.software.instance.updatenew.viewModels.AppDetailViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as the row click listener for AppUsageAdapter and as the click handler for the three
 * period tabs.
 */
class AppUseFragment : BaseFragment(), AppUsageAdapter.HomeClickListener, View.OnClickListener {
    lateinit var binding: FragmentAppUseBinding
    private lateinit var mPackageManager: PackageManager
    /**
     * Replaced on every usagedata emission; onItemClick reads items from the rows built from it.
     */
    var packageList = ArrayList<AppItem>()
    /**
     * Period code passed to insertUsageData and to DetailActivity: selectToday sets 0, selectWeek
     * 2 and selectMonth 3. Each is also saved under "duration_list".
     */
    private var mDay = 0
    /**
     * Sum in milliseconds of every non-negative mUsageTime in the current list. It is reset to 0
     * on each emission before summing.
     */
    private var mTotal: Long = 0
    private var mCount: Long = 0
    /**
     * Scoped to the activity, so every fragment of the same activity that uses activityViewModels
     * shares this instance and its usagedata.
     */
    val itemViewModel: AppDetailViewModel by activityViewModels {
        val application = requireActivity().application as SoftwareUpdaterApp
        AppDetailViewModel.Factory(application, application.repository)
    }
    private val appMap = HashMap<String, AppTimeline>()


    /**
     * Stays null until the first populateGraphData call binds it to binding.stackedChart.
     */
    var barChartView: BarChart? = null
    /**
     * Milliseconds the period selectors wait before drawing the chart.
     */
    private val chartDelay: Long = 3000

    /**
     * One bucket per chart slot, in x order 0 to 5. Each bucket is filled by setGraphData and
     * emptied only by clearGraphList.
     */
    val fourHour = ArrayList<AppItem>()
    val eightHour = ArrayList<AppItem>()
    val twelveHour = ArrayList<AppItem>()
    val sixteenHour = ArrayList<AppItem>()
    val twentyHour = ArrayList<AppItem>()
    val twentyFourHour = ArrayList<AppItem>()

    val fourColor: MutableList<Int> = ArrayList()
    val eightColor: MutableList<Int> = ArrayList()
    val twelveColor: MutableList<Int> = ArrayList()
    val sixteenColor: MutableList<Int> = ArrayList()
    val twentyColor: MutableList<Int> = ArrayList()
    val twentyFourColor: MutableList<Int> = ArrayList()


    /**
     * Stacked segment values for each slot, one per app, capped at 10. Slots with fewer apps keep
     * trailing zeros, which add nothing to the bar height.
     */
    var fourFloat: FloatArray = FloatArray(10)
    var eightFloat: FloatArray = FloatArray(10)
    var twelveFloat: FloatArray = FloatArray(10)
    var sixteenFloat: FloatArray = FloatArray(10)
    var twentyFloat: FloatArray = FloatArray(10)
    var twentyFourFloat: FloatArray = FloatArray(10)

    // Create an ActivityResultLauncher
    private val launchDetailActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Process data only when coming back from DetailActivity with RESULT_OK
            process()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppUseBinding.inflate(layoutInflater)
        preLoadInterAd()
        return binding.root
    }

    /**
     * initView needs the binding and already issues the first Today request. setObserver is
     * attached after that request, on the view lifecycle.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClicks()
        setObserver()
    }

    /**
     * After each emission this reflects only the last item examined. For [A, "No Item"] it ends
     * false and the no-data view shows; for ["No Item", A] it ends true.
     */
    var isData = true

    fun setGraphData(data: ArrayList<AppItem>) {

        // Bucket each app into a four-hour slot by the hour of its event time
        for (app in data) {
            // Takes the dominant color of the app's launcher icon. getGraphList reads this value
            // from appColor.
            var myColor = FunctionUtils.run {
                BitmapUtil.drawableToBitmap(
                    AppUtil.getPackageIcon(
                        requireActivity(),
                        app.mPackageName
                    )
                ).getDominantColor() }
            // A result of -1 is replaced with opaque grey (128, 128, 128).
            if (myColor == -1) {
                myColor = Color.argb(255, 128, 128, 128)
            }
            app.appColor = myColor
            // "HH" gives the 24-hour clock hour in the device's default time zone. For example, an
            // event at 14:05 gives 14, which goes to sixteenHour.
            val format = SimpleDateFormat("HH", Locale.ENGLISH)
            val time = Date(app.mEventTime)
            val hour = format.format(time).toInt()

            // Branches are tested in order, so the ranges are 0–4, 5–8, 9–12, 13–16, 17–20 and
            // 21–23. Hour 12 matches the 9..13 branch first and lands in twelveHour.
            if (hour >= 0 && hour < 5) {
                // contains uses AppItem equality. An equal item already put in a slot by an
                // earlier emission is not added twice.
                if (!fourHour.contains(app)) {
                    fourHour.add(app)
                }
            } else if (5 <= hour && hour < 9) {
                if (!eightHour.contains(app)) {
                    eightHour.add(app)
                }
            } else if (9 <= hour && hour < 13) {
                if (!twelveHour.contains(app)) {
                    twelveHour.add(app)
                }
            } else if (12 <= hour && hour < 17) {
                if (!sixteenHour.contains(app)) {
                    sixteenHour.add(app)
                }
            } else if (17 <= hour && hour < 21) {
                if (!twentyHour.contains(app)) {
                    twentyHour.add(app)
                }
            } else if (21 <= hour && hour < 24) {
                if (!twentyFourHour.contains(app)) {
                    twentyFourHour.add(app)
                }
            }
        }

    }

    /**
     * Index 2 of viewAnimator stays shown until the observer switches to 0 (the list) or 1 (the
     * no-data message).
     */
    private fun initView() {
        mPackageManager = requireActivity().packageManager
        binding.viewAnimator.displayedChild = 2
        sortAsFrequency()
        selectToday()
    }

    /**
     * Stored each time the view is built. process reads it back for insertUsageData and uses 0 if
     * it is missing.
     */
    private fun sortAsFrequency() {
        PreferenceManager.getInstance()?.putInt("sort_list", 2)
    }

    /**
     * Without usage permission, or while the fragment is detached or being removed, nothing is
     * requested and the animator stays on index 2. The isAdded check also keeps requireActivity
     * from throwing. insertUsageData runs before getData.
     */
    private fun process() {
        binding.viewAnimator.displayedChild = 2
        if (DataManager.getInstance()!!
                .hasPermission(requireActivity()) && isAdded && !isRemoving
        ) {
            val sortList = PreferenceManager.getInstance()?.getInt("sort_list")
            itemViewModel.insertUsageData(
                requireActivity().applicationContext,
                2, sortList ?: 0, mDay
            )
            itemViewModel.getData()
        }


    }

    /**
     * Bound to viewLifecycleOwner, so the observer stops when the view is destroyed.
     */
    fun setObserver() {
        itemViewModel.usagedata.observe(viewLifecycleOwner) { usageData ->
            packageList = usageData.toMutableList() as ArrayList<AppItem>
            mTotal = 0
            mCount = 0
            if (isAdded && !isRemoving) {
                // For an empty list nothing is updated: the animator remains on index 2 and the
                // total text keeps its old value.
                if (packageList.size != 0) {
                    for (app in packageList) {
                        if (app.mName == "No Item") {
                            isData = false
                            continue
                        }
                        isData = true
                        // Items with negative usage time are left out of the totals and of
                        // mCanOpen, but they still go to the adapter and the chart buckets.
                        if (app.mUsageTime >= 0) {
                            mTotal += app.mUsageTime
                            mCount += app.mCount.toLong()
                            // True only when the package has a launcher intent.
                            app.mCanOpen =
                                (mPackageManager.getLaunchIntentForPackage(app.mPackageName)
                                        != null)
                        }
                    }
                    binding.tvTotalUsageTime.text =
                        AppUtil.formatMilliSecondsWithoutSecond(mTotal)
                    mPackageManager = requireActivity().packageManager
                    if (isData) {
                        binding.viewAnimator.displayedChild = 0
                        // A new adapter is created on every emission rather than reusing the old
                        // one.
                        val appsAdapter = AppUsageAdapter(requireContext())
                        appsAdapter.setClickListener(this)
                        binding.rvApps.adapter = appsAdapter
                        appsAdapter.setList(packageList)
                        // setGraphData must run first because it assigns appColor, which
                        // getGraphList reads.
                        setGraphData(packageList)
                        getGraphList()

                    } else {
                        binding.viewAnimator.displayedChild = 1
                        binding.noDataLayout.messageText.visibility = View.VISIBLE
                        binding.noDataLayout.retryLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Segment i of a slot is the i-th app in that bucket. Usage is divided as a Long before
     * conversion, so 999 ms gives 0f. Color lists are appended to and never emptied here, so
     * repeated calls without clearGraphList make them grow.
     */
    private fun getGraphList() {

        // Each bar segment is the app's usage in whole seconds: 125000 ms gives 125f. Only the
        // first 10 apps fit in the array. A color is added only when appColor is non-null, so a
        // color list can be shorter than the bucket.
        fourHour.forEachIndexed { index, appItem ->
            val second = (appItem.mUsageTime / 1000).toFloat()
            if (index < 10) {
                fourFloat[index] = second
                appItem.appColor?.let { fourColor.add(it) }
            }
        }


        eightHour.forEachIndexed { index, appItem ->
            val second = (appItem.mUsageTime / 1000).toFloat()
            if (index < 10) {
                eightFloat[index] = second
                appItem.appColor?.let { eightColor.add(it) }
            }
        }

        twelveHour.forEachIndexed { index, appItem ->
            val second = (appItem.mUsageTime / 1000).toFloat()
            if (index < 10) {
                twelveFloat[index] = second
                appItem.appColor?.let { twelveColor.add(it) }
            }
        }

        sixteenHour.forEachIndexed { index, appItem ->
            val second = (appItem.mUsageTime / 1000).toFloat()
            if (index < 10) {
                sixteenFloat[index] = second
                appItem.appColor?.let { sixteenColor.add(it) }
            }
        }

        twentyHour.forEachIndexed { index, appItem ->
            val second = (appItem.mUsageTime / 1000).toFloat()
            if (index < 10) {
                twentyFloat[index] = second
                appItem.appColor?.let { twentyColor.add(it) }
            }
        }

        twentyFourHour.forEachIndexed { index, appItem ->
            val second = (appItem.mUsageTime / 1000).toFloat()
            if (index < 10) {
                twentyFourFloat[index] = second
                appItem.appColor?.let { twentyFourColor.add(it) }

            }
        }
    }

    /**
     * Assigns fresh zeroed arrays instead of filling the old ones. populateGraphData reads
     * whichever arrays the fields hold when it runs.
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
     * EXTRA_HR and EXTRA_MIN are both derived from the same mUsageTime. The HashMap is
     * Serializable, so putExtra stores it through Java serialization together with its AppItem
     * value.
     */
    override fun onItemClick(item: AppItem) {
        val intent = Intent(requireActivity(), DetailActivity::class.java)
        intent.putExtra(AppConstance.EXTRA_PACKAGE_NAME, item.mPackageName)
        intent.putExtra(AppConstance.EXTRA_DAY, mDay)
        intent.putExtra(AppConstance.EXTRA_HR, Helper.getHour(item.mUsageTime))
        intent.putExtra(AppConstance.EXTRA_MIN, Helper.getMin(item.mUsageTime))
        val map = HashMap<Any, Any>()
        map["appItem"] = item
        intent.putExtra(AppConstance.EXTRA_APP_ARRAYLIST, map)

        // IS_SPLASH is set to 0 before the ad and to 1 in the ad callback just before launch.
        // Offline it is left untouched. Without ad consent it stays at 0.
        if (Helper.isNetworkAvailable(requireActivity())) {
            AppConstance.IS_SPLASH = 0
            if (googleMobileAdsConsentManager.canRequestAds()) {
                showInterstitial {
                    AppConstance.IS_SPLASH = 1
                    launchDetailActivity.launch(intent)
                }
            } else {
                launchDetailActivity.launch(intent)
            }
        } else {
            launchDetailActivity.launch(intent)
        }
    }

    /**
     * Each slot gets one BarEntry whose float array becomes the stacked segments. The result is
     * six bars at most, each with up to 10 segments.
     */
    fun populateGraphData() {
        barChartView?.clear()
        barChartView = binding.stackedChart
        barChartView?.setTouchEnabled(false)
        barChartView?.setDragEnabled(true)
        barChartView?.setScaleEnabled(true)
        barChartView?.setPinchZoom(false)
        barChartView?.setMaxHighlightDistance(200F)

        // Define X-axis labels
        val xValues = ArrayList<String>().apply {
            add("4h")
            add("8h")
            add("12h")
            add("16h")
            add("20h")
            add("24h")
        }

        // Create BarEntry lists for each category
        val fourHourEntries = ArrayList<BarEntry>()
        val eightHourEntries = ArrayList<BarEntry>()
        val twelveHourEntries = ArrayList<BarEntry>()
        val sixteenHourEntries = ArrayList<BarEntry>()
        val twentyHourEntries = ArrayList<BarEntry>()
        val twentyfourHourEntries = ArrayList<BarEntry>()

        // Add data to respective BarEntry lists
        fourHourEntries.add(BarEntry(0f, fourFloat))
        eightHourEntries.add(BarEntry(1f, eightFloat))
        twelveHourEntries.add(BarEntry(2f, twelveFloat))
        sixteenHourEntries.add(BarEntry(3f, sixteenFloat))
        twentyHourEntries.add(BarEntry(4f, twentyFloat))
        twentyfourHourEntries.add(BarEntry(5f, twentyFourFloat))

        // Create BarDataSets for each category
        val fourDataSet = BarDataSet(fourHourEntries, "")
        val eightDataSet = BarDataSet(eightHourEntries, "")
        val twelveDataSet = BarDataSet(twelveHourEntries, "")
        val sixteenDataSet = BarDataSet(sixteenHourEntries, "")
        val twentyDataSet = BarDataSet(twentyHourEntries, "")
        val twentyFourDataSet = BarDataSet(twentyfourHourEntries, "")


        // Every stack segment in every slot is drawn in the same green.
        fourDataSet.setColors(intArrayOf(Color.parseColor("#42B044")))
        eightDataSet.setColors(intArrayOf(Color.parseColor("#42B044")))
        twelveDataSet.setColors(intArrayOf(Color.parseColor("#42B044")))
        sixteenDataSet.setColors(intArrayOf(Color.parseColor("#42B044")))
        twentyDataSet.setColors(intArrayOf(Color.parseColor("#42B044")))
        twentyFourDataSet.setColors(intArrayOf(Color.parseColor("#42B044")))


        // Customize colors and other properties as needed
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


        // Create BarData object with all data sets
        val data =
            BarData(
                fourDataSet,
                eightDataSet,
                twelveDataSet,
                sixteenDataSet,
                twentyDataSet,
                twentyFourDataSet
            )


        barChartView?.description?.isEnabled = false
        barChartView?.description?.setTextSize(0f)
        data.setValueFormatter(EnglishValueFormatter())
        barChartView?.setData(data)
        // This must come after setData, because getBarData returns null until data is set.
        barChartView?.getBarData()?.setBarWidth(0.2f)
        barChartView?.getData()?.setHighlightEnabled(false)
        barChartView?.setFitBars(true)
        // With a bar width of 0.2, barSpace 0.8 and groupSpace 0, the six bars are placed at x =
        // 0.5, 1.5, …, 5.5.
        barChartView?.groupBars(0f, 0f, 0.8f)
        barChartView?.animateY(1000, Easing.EaseInOutQuad)
        barChartView?.invalidate()



        val xAxis: XAxis? = barChartView?.getXAxis()
        xAxis?.setDrawGridLines(false)
        xAxis?.setTextSize(9f)
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis?.setValueFormatter(IndexAxisValueFormatter(xValues))
        xAxis?.setLabelCount(6)
        xAxis?.setAxisMinimum(0f)

        // Update the maximum axis value
        barChartView?.getXAxis()?.setAxisMaximum(
            barChartView?.getBarData()?.getGroupWidth(0f, 0.8f)?.times(12) ?: 6f
        )


        xAxis?.setCenterAxisLabels(true)
        xAxis?.setAvoidFirstLastClipping(false)

        // A 6-unit window covers exactly the six bars at 0.5 to 5.5.
        barChartView?.setVisibleXRangeMaximum(6F)
        barChartView?.setVisibleXRangeMinimum(0f)

        barChartView?.setDragEnabled(false)
        barChartView?.legend?.setEnabled(false) // Hide the legend

        barChartView?.getAxisRight()?.setEnabled(false)
        barChartView?.setScaleEnabled(true)

        val leftAxis: YAxis? = barChartView?.getAxisLeft()
        leftAxis?.setValueFormatter(EnglishValueFormatter())
        leftAxis?.setDrawGridLines(false)
        leftAxis?.setSpaceTop(1f)
        // Starting the left axis at 0 keeps each stack rising from the baseline.
        leftAxis?.setAxisMinimum(0f)
        // Set the data to the BarChart
        barChartView?.setData(data)

        // Show at most 6 entries at a time
        barChartView?.setVisibleXRange(0f, 6f)
    }

    /**
     * Only result codes above zero (RESULT_FIRST_USER and up) reload the data here. RESULT_OK (-1)
     * and RESULT_CANCELED (0) do not, and RESULT_OK is handled by launchDetailActivity instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(">>>>>>>>", "result code " + requestCode + " " + resultCode)

        if (resultCode > 0) {
            process()
        }
    }

    /**
     * Buckets are cleared before process so the next emission starts from empty slots. The chart
     * is drawn after chartDelay whether or not data has arrived; if none has, the bars are all
     * zero.
     */
    private fun selectToday() {
        binding.progressLayout.visibility = View.VISIBLE
        mDay = 0
        PreferenceManager.getInstance()?.putInt("duration_list", mDay)
        binding.tvToday.isSelected = true
        binding.tvWeek.isSelected = false
        binding.tvMonth.isSelected = false

        clearGraphList()
        process()
        lifecycleScope.launch {
            delay(chartDelay)
            populateGraphData()
            binding.progressLayout.visibility = View.GONE
        }
    }

    /**
     * Same flow as selectToday, with period code 2 and the Week tab selected.
     */
    private fun selectWeek() {
        binding.progressLayout.visibility = View.VISIBLE
        mDay = 2
        PreferenceManager.getInstance()?.putInt("duration_list", mDay)
        binding.tvToday.isSelected = false
        binding.tvWeek.isSelected = true
        binding.tvMonth.isSelected = false

        clearGraphList()
        process()
        lifecycleScope.launch {
            delay(chartDelay)
            populateGraphData()
            binding.progressLayout.visibility = View.GONE
        }
    }

    /**
     * Same flow as selectToday, with period code 3 and the Month tab selected.
     */
    private fun selectMonth() {
        binding.progressLayout.visibility = View.VISIBLE
        mDay = 3
        PreferenceManager.getInstance()?.putInt("duration_list", mDay)
        binding.tvToday.isSelected = false
        binding.tvWeek.isSelected = false
        binding.tvMonth.isSelected = true

        clearGraphList()
        process()
        lifecycleScope.launch {
            delay(chartDelay)
            populateGraphData()
            binding.progressLayout.visibility = View.GONE
        }
    }

    private fun setClicks() {
        binding.tvToday.setOnClickListener(this)
        binding.tvWeek.setOnClickListener(this)
        binding.tvMonth.setOnClickListener(this)
        // Setting even a null listener makes the progress overlay clickable, so it consumes taps
        // meant for the views beneath it while visible.
        binding.progressLayout.setOnClickListener(null)
    }

    /**
     * Clicks from any view other than the three tabs are ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.tvToday) {
            selectToday()
        } else if (v == binding.tvWeek) {
            selectWeek()
        } else if (v == binding.tvMonth) {
            selectMonth()
        }
    }
}
