/*
 * Shows either the privacy policy or the terms-of-use page in a WebView, chosen by the "from"
 * intent extra. onCreate mirrors the back arrow for right-to-left languages and sets the title,
 * then initView either starts loading or shows a retry layout when offline. Retry switches to an
 * indeterminate spinner and re-runs initView after two seconds through the main-thread handler.
 * Pending posts on that handler are cleared on back and on destroy. While a page loads, the chrome
 * client feeds progress into the bar and the web client hides the bar when the page finishes.
 */
package com.software.instance.updatenew.common

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.software.instance.updatenew.R
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivityWebBinding
import com.software.instance.updatenew.utils.Helper

class WebActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityWebBinding
    /**
     * Bound to the main looper so the delayed retry runs on the UI thread and can touch views.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 1 selects the privacy policy and 2 the terms of use; any other value leaves the title as
     * laid out and loads no page, while the progress bar stays visible.
     */
    var from: Int = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (isChangeDirection) {
            // A 180° turn makes the back arrow point the other way for right-to-left languages.
            binding.imgBack.rotation = 180F

        } else {
            binding.imgBack.rotation = 0F

        }
        // A missing extra defaults to 1, the privacy policy.
        from = intent.getIntExtra("from", 1)
        if (from == 1) {

            binding.title.text = getString(R.string.privacy_policy)

        } else if (from == 2) {
            binding.title.text = getString(R.string.terms_of_use)

        }
        initView()

        setClicks()
    }

    private fun setClicks() {
        binding.imgBack.setOnClickListener(this)
        binding.retryButton.setOnClickListener(this)
    }

    private fun initView() {
        if (Helper.isNetworkAvailable(this)) {
            binding.retryLayout.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
            binding.progress.visibility = View.VISIBLE
            // Determinate mode lets onProgressChanged show real progress; the retry path makes it
            // indeterminate until this runs again.
            binding.progress.isIndeterminate = false
            loadWebView()
        } else {
            binding.progress.visibility = View.GONE
            binding.mainLayout.visibility = View.GONE
            binding.retryLayout.visibility = View.VISIBLE
        }

    }

    override fun onClick(view: View?) {
        if (view == binding.imgBack) {
            onBackPressedDispatcher.onBackPressed()
        } else if (view == binding.retryButton) {
            binding.mainLayout.visibility = View.VISIBLE
            binding.progress.visibility = View.VISIBLE
            // The bar spins during the two-second wait, then initView checks the network again; if
            // the device is still offline, the retry layout comes back.
            binding.progress.isIndeterminate = true
            binding.retryLayout.visibility = View.GONE
            // Each tap posts another delayed check; all pending ones are dropped by
            // removeCallbacksAndMessages in onBackPressed and onDestroy.
            handler.postDelayed({
                initView()
            }, 2000L)

        }
    }


    fun loadWebView() {
        try {
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webViewClient = MyWebViewClient()
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // newProgress runs from 0 to 100 and is written straight to the bar.
                    binding.progress.progress = newProgress
                }

            }
            if (from == 1) {
                binding.webView.loadUrl(resources.getString(R.string.privacy_policy_link))

            } else if (from == 2) {
                binding.webView.loadUrl(resources.getString(R.string.terms_of_use_link))

            }

        } catch (ex: Exception) {
            // An exception during setup is only logged, so the progress bar stays visible with no
            // page shown.
            Log.e("error", "loadWebView: ${ex.message}")
        }
    }

    /**
     * Inner class so the callbacks can reach this activity's binding.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            view!!.loadUrl(request!!.url.toString())
            // The link is loaded above, so the WebView is told not to load it again.
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs for every page that finishes, including pages reached through links.
            binding.progress.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears pending retry posts when leaving; onDestroy clears them again for other ways the
        // activity can end.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a queued initView from running against views of a destroyed activity.
        handler.removeCallbacksAndMessages(null)

    }
}
