/*
 * Runs the first-launch welcome screen: a three-page pager that auto-advances every three seconds,
 * a consent checkbox that enables the start button, and a line of text with clickable
 * privacy-policy and terms links. The checkbox state is copied into the start button's selected
 * flag, and onClick reads that flag to decide whether to continue. With a network connection, the
 * start button shows a progress dialog, gathers ad consent, preloads ads, stores the agreement and
 * opens the language screen. Without one it stores only the privacy acceptance before moving on.
 * The rotation handler is cleared in onDestroy.
 */
package com.software.instance.updatenew.welcome

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import com.google.android.ump.FormError
import com.software.instance.updatenew.R
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.common.WebActivity
import com.software.instance.updatenew.databinding.ActivityWelcomeBinding
import com.software.instance.updatenew.language.LanguageActivity
import com.software.instance.updatenew.utils.GoogleMobileAdsConsentManager
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.utils.ListUtils
import com.software.instance.updatenew.utils.ViewPagerZoomOutSlideTransformer

class WelcomeActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityWelcomeBinding
    /**
     * Non-cancellable dialog shown while consent is being gathered and dismissed in the consent
     * callback.
     */
    var progressdialog: ProgressDialog? = null
    /**
     * Kept so onDestroy can remove the pending rotation callback.
     */
    var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressdialog = ProgressDialog(this).apply {
            hideDialogNavigation(this)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(resources.getString(R.string.loadd))
        }
        initView()
        setClicks()
        autoRotation()
        // Cleared while this screen exists; onDestroy sets it back to true.
        SoftwareUpdaterApp.APP_OPEN_SHOW = false
    }

    private fun setClicks() {
        binding.txtStart.setOnClickListener(this)
    }

    private fun initView() {
        setPrivacyText()
        // The button starts deselected, so it does nothing until the checkbox is ticked.
        binding.txtStart.isSelected = false
        binding.chPrivacy.setOnCheckedChangeListener { _, isChecked ->
            binding.txtStart.isSelected = isChecked
        }
        binding.vpPager.adapter = WelcomeAdapter(ListUtils.getWelcomeData(this))
        binding.vpPager.setPageTransformer(ViewPagerZoomOutSlideTransformer())
        binding.dotsIndicator.attachTo(binding.vpPager)
    }

    /**
     * Schedules one page change 3000 ms ahead, and that callback calls this method again, so the
     * pager keeps cycling 0 → 1 → 2 → 0 until onDestroy removes the callbacks. Any page other than
     * 0 or 1 goes back to 0.
     */
    fun autoRotation() {
        handler = Handler(Looper.getMainLooper())
        handler!!.postDelayed({
            if (binding.vpPager.currentItem == 0) {
                binding.vpPager.currentItem = 1
            } else {
                if (binding.vpPager.currentItem == 1) {
                    binding.vpPager.currentItem = 2
                } else {
                    binding.vpPager.currentItem = 0
                }
            }
            autoRotation()
        }, 3000)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.txtStart -> {
                // The selected flag mirrors the privacy checkbox, set by the listener in initView.
                if (binding.txtStart.isSelected) {
                    if (Helper.isNetworkAvailable(this)) {
                        progressdialog?.show()

                        googleMobileAdsConsentManager!!.gatherConsent(
                            this,
                            object : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
                                // Runs whether or not an error is passed in, since the error is
                                // not read, so the user always moves on to the language screen.
                                override fun consentGatheringComplete(error: FormError?) {
                                    progressdialog?.dismiss()
                                    preLoadInterAd()
                                    preLoadLanguageAd()
                                    prefUtils.setPrivacyAccepted(true)
                                    prefUtils.setIsAgree(true)
                                    Intent(this@WelcomeActivity, LanguageActivity::class.java).also {
                                        startActivity(it)
                                    }
                                    finish()
                                }
                            }
                        )
                    } else {
                        // The offline path records only the privacy acceptance; it skips the agree
                        // flag, the consent form and the ad preloads.
                        prefUtils.setPrivacyAccepted(true)
                        Intent(this, LanguageActivity::class.java).also {
                            startActivity(it)
                        }
                        finish()
                    }

                } else {
                    Toast.makeText(
                        this, getString(R.string.click_checkbox_toast), Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun setPrivacyText() {
        // Span offsets below come from these pieces' lengths, so the added spaces count. For
        // example, if bottom_text1 is 4 characters, leadText is 5; with privacyPolicy at 7, the
        // privacy link covers 5 to 12.
        val leadText = getString(R.string.bottom_text1) + " "
        val privacyPolicy = getString(R.string.bottom_text2)
        val and = " " + getString(R.string.bottom_text3) + " "
        val terms = getString(R.string.bottom_text4)
        val endText = " " + getString(R.string.bottom_text5)
        val text = leadText + privacyPolicy + and + terms + endText

        val spanText = SpannableString(text)

        val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@WelcomeActivity, WebActivity::class.java)
                intent.putExtra("from", 1)
                startActivity(intent)
            }
        }
        val termsAndCond: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@WelcomeActivity, WebActivity::class.java)
                intent.putExtra("from", 2)
                startActivity(intent)
            }
        }

        spanText.setSpan(
            privacyPolicySpan,
            leadText.length,
            leadText.length + privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The terms link starts after the joining text. Continuing the example above, with `and`
        // at 5 characters and terms at 5, it covers 17 to 22.
        spanText.setSpan(
            termsAndCond,
            leadText.length + privacyPolicy.length + and.length,
            leadText.length + privacyPolicy.length + and.length + terms.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.txtPrivacyLink.text = spanText
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        binding.txtPrivacyLink.movementMethod = LinkMovementMethod.getInstance();

    }

    /**
     * Finishes directly rather than calling the superclass.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback on this handler, which stops the rotation
        // loop from touching the destroyed view.
        handler?.removeCallbacksAndMessages(null)
        SoftwareUpdaterApp.APP_OPEN_SHOW = true
    }

}
