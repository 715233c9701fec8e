/*
 * Supplies the main pager's two pages: home at position 0 and app usage at position 1.
 */
package com.software.instance.updatenew.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.software.instance.updatenew.main.appUsage.AppUseFragment
import com.software.instance.updatenew.main.home.HomeFragment

class MainPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Any position other than 1 creates a new HomeFragment. getItemCount keeps positions to 0 and
     * 1.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment()
            1 -> AppUseFragment()
            else -> HomeFragment()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }

}
