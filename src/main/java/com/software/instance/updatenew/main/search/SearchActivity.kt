/*
 * In onCreate, inflates ActivitySearchBinding, makes its root the content view, then runs initView
 * followed by setClicks. The activity also acts as a View.OnClickListener through onClick.
 */
package com.software.instance.updatenew.main.search

import android.os.Bundle
import android.view.View
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivitySearchBinding

class SearchActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before initView and setClicks run.
     */
    lateinit var binding: ActivitySearchBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        setClicks()
    }

    private fun setClicks() {

    }

    private fun initView() {

    }

    override fun onClick(v: View?) {
    }
}
