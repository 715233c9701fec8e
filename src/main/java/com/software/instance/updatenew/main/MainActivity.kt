/*
 * Hosts the main screen, which has two tabs, an interstitial on launch, a banner, and back-press
 * dialogs for rating and exit. onCreate decides when showMainInter runs. It runs at once when ads
 * may be requested or when there is no network. Otherwise it runs after consent gathering
 * finishes, behind a progress dialog the user cannot cancel. Tab taps and pager page changes both
 * call selectHome and selectAppUse, so the tab highlight and the visible page stay in step. The
 * prefUtils rate flag is set once a rating is submitted, and it switches back-press from the rate
 * dialog to the exit dialog.
 */
package com.software.instance.updatenew.main

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.software.instance.updatenew.R
import com.software.instance.updatenew.ads.AperoAds
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivityMainBinding
import com.software.instance.updatenew.main.home.DataManager
import com.software.instance.updatenew.service.AlarmService
import com.software.instance.updatenew.settings.SettingsActivity
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.Helper
import com.willy.ratingbar.RotationRatingBar

class MainActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityMainBinding
    /**
     * Holds the last value reported by the rating bar. showRateUsDialog resets it to 0 each time
     * the dialog opens, so 0 means no star was chosen in that dialog.
     */
    var rating_count: Float = 0F
    /**
     * Built in onCreate before any consent call. It is only shown while consent is being gathered.
     */
    lateinit var progressdialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SoftwareUpdaterApp.APP_OPEN_SHOW = true
        progressdialog = ProgressDialog(this)
        hideDialogNavigation(progressdialog)
        progressdialog.setCancelable(false)
        progressdialog.setMessage(resources.getString(R.string.loadd))
        progressdialog.setCanceledOnTouchOutside(false)
        // When offline, IS_SPLASH is set and the interstitial is still attempted, with no consent
        // step.
        if (Helper.isNetworkAvailable(this)) {
            if (googleMobileAdsConsentManager!!.canRequestAds()) {
                showMainInter()
            } else {
                progressdialog.show()
                // The callback dismisses the progress dialog whether or not an error came back. If
                // consent still does not allow ad requests, no interstitial is attempted.
                googleMobileAdsConsentManager!!.gatherConsent(this) { error ->
                    progressdialog.dismiss()
                    if (googleMobileAdsConsentManager!!.canRequestAds()) {
                        showMainInter()
                    }
                }
            }
        } else {
            AppConstance.IS_SPLASH = 1
            showMainInter()
        }
        initView()
        setClicks()
        loadBannerAd()
    }

    /**
     * showInterstitial is inherited from BaseActivity. The lambda passed to it stores the inter-ad
     * preference and sets IS_SPLASH to 1.
     */
    fun showMainInter() {
        showInterstitial {
            prefUtils.setIsShowInterAd(true)
            AppConstance.IS_SPLASH = 1
        }
    }

    /**
     * The banner area stays visible only when there is a network and consent allows ad requests.
     * In every other case it is set to GONE so it leaves no blank space.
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

    override fun onBackPressed() {
        // The rate flag is set when the user submits 1 to 3 stars or 4 or more stars in
        // showRateUsDialog.
        if (prefUtils.getRate()) {
            showExitDialog();
        } else {
            showRateUsDialog();
        }

    }

    fun showRateUsDialog() {
        rating_count = 0F
        val dialog = Dialog(this, R.style.Wide_Dialog)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_rate_us)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val btn_rate = dialog.findViewById<TextView>(R.id.btn_rate)
        val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btn_later = dialog.findViewById<ImageView>(R.id.btn_later)
        val rotationratingbar_main =
            dialog.findViewById<RotationRatingBar>(R.id.rotationratingbar_main)
        // The listener only stores the value. What happens with it is decided when the rate button
        // is pressed.
        rotationratingbar_main.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            rating_count = rating
        }
        btn_cancel.setOnClickListener {
            dialog.dismiss()
            // Cancel closes every activity in the task. This is how a user who has not rated
            // leaves the app.
            finishAffinity()
        }
        btn_later.setOnClickListener {
            dialog.dismiss()

        }
        btn_rate.setOnClickListener {

            // For example, 5 stars opens the store listing, whose address is the play_store_list
            // string followed by the package name. 2 stars opens a feedback email. 0 stars shows a
            // validation toast and leaves the dialog open.
            if (rating_count >= 4) {
                prefUtils.setRate(true);
                val url = getString(R.string.play_store_list) + packageName
                val i = Intent(Intent.ACTION_VIEW)
                i.setData(Uri.parse(url))
                startActivity(i)
                dialog.dismiss()
            } else if (rating_count <= 3 && rating_count > 0) {
                // The flag is stored before the email intent is started, so it stays set even if
                // no email app is found.
                prefUtils.setRate(true);
                val emailIntent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse(
                        getString(R.string.mailto) + Uri.encode(
                            resources.getString(R.string.feedback_email)
                        )
                    )
                )
                emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    resources.getString(R.string.app_name_text)
                )
                // The chooser launch is wrapped so that an ActivityNotFoundException shows a toast
                // instead of crashing. The dialog is dismissed in both outcomes.
                try {
                    startActivity(
                        Intent.createChooser(
                            emailIntent,
                            getString(R.string.send_email_via)
                        )
                    )
                    dialog.dismiss()
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        getString(R.string.no_email_installed),
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                }
            } else {
                Toast.makeText(this, getString(R.string.rating_validation), Toast.LENGTH_SHORT)
                    .show()

            }
        }

        dialog.show()
    }

    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.exit_app_msg))
        builder.setCancelable(true)
        builder.setPositiveButton(
            getString(R.string.yes_btn)
        ) { dialogInterface, i ->
            finishAffinity()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton(
            getString(R.string.no_btn)
        ) { dialogInterface, i -> dialogInterface.dismiss() }
        val alertDialog = builder.create()
        hideDialogNavigation(alertDialog)
        alertDialog.show()
    }

    private fun setClicks() {
        binding.imgSettings.setOnClickListener(this)
        binding.imgSearch.setOnClickListener(this)
        binding.llHome.setOnClickListener(this)
        binding.llAppUse.setOnClickListener(this)
    }

    private fun initView() {
        // Swiping is disabled, so pages change only through the tab views and the select methods.
        binding.vpPager.adapter =
            MainPagerAdapter(supportFragmentManager, lifecycle)
        binding.vpPager.isUserInputEnabled = false
        binding.vpPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Positions 0 and 1 match MainPagerAdapter's two pages. Any other position is ignored.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> selectHome()
                    1 -> selectAppUse()
                }
            }
        })
        // The initial tab state is set explicitly, so the home tab is highlighted from the start.
        selectHome()
        val dataManager = DataManager.getInstance()
        // AlarmService is started only when a DataManager instance exists and reports the
        // permission. Otherwise no service is started from here.
        if (dataManager != null && dataManager.hasPermission(applicationContext)) {
            startService(Intent(this@MainActivity, AlarmService::class.java))
        }
    }

    private fun selectHome() {
        binding.txtHome.isSelected = true
        binding.imgHome.isSelected = true
        binding.llHome.setBackgroundResource(R.drawable.home_tab_selected_bg)
        binding.txtAppUse.isSelected = false
        binding.imgAppUse.isSelected = false
        binding.llAppUse.background = null
        // Changing the page fires onPageSelected, which calls this method again. That second call
        // writes the same values, so nothing changes.
        binding.vpPager.currentItem = 0
    }

    private fun selectAppUse() {
        binding.txtAppUse.isSelected = true
        binding.imgAppUse.isSelected = true
        binding.llAppUse.setBackgroundResource(R.drawable.home_tab_selected_bg)
        binding.txtHome.isSelected = false
        binding.imgHome.isSelected = false
        binding.llHome.background = null
        binding.vpPager.currentItem = 1
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.imgSettings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }

            // Tapping the search icon currently does nothing.
            binding.imgSearch -> {
            }

            binding.llHome -> {
                selectHome()
            }

            binding.llAppUse -> {
                selectAppUse()
            }
        }
    }
}
