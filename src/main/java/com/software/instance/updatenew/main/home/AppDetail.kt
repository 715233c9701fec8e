/*
 * Holds an installed app's package, name, install time, size and two flags, and its companion
 * supplies six comparators that sort lists by name, install time or size in either direction. The
 * comparators are mutable static fields for Java callers, so reassigning one changes every later
 * sort that uses it.
 */
package com.software.instance.updatenew.main.home

import java.util.Comparator
import java.util.Date
import java.util.Locale

class AppDetail(
    var mPackageName: String = "",
    @JvmField var mAppName: String = "",
    @JvmField var installTime: Long = 0,
    @JvmField var appSize: Long = 0,
    @JvmField var mCanOpen: Boolean = false,
    @JvmField var adType: Boolean = false
) {
    companion object {
        /**
         * Names are upper-cased in the default locale before comparing, so case is ignored; ztoa
         * swaps the operands to sort in descending order.
         */
        @JvmField
        var atozComparator: Comparator<AppDetail> = Comparator { first, second ->
            first.mAppName.uppercase(Locale.getDefault()).compareTo(second.mAppName.uppercase(Locale.getDefault()))
        }
        @JvmField
        var ztoaComparator: Comparator<AppDetail> = Comparator { first, second ->
            second.mAppName.uppercase(Locale.getDefault()).compareTo(first.mAppName.uppercase(Locale.getDefault()))
        }
        /**
         * Wrapping installTime in Date orders the same as comparing the longs; with times 2000 and
         * 1000, newToOld puts 2000 first.
         */
        @JvmField
        var newToOldComparator: Comparator<AppDetail> = Comparator { first, second ->
            val firstAppTime = Date(first.installTime)
            val secondAppTime = Date(second.installTime)
            secondAppTime.compareTo(firstAppTime)
        }
        @JvmField
        var oldToNewComparator: Comparator<AppDetail> = Comparator { first, second ->
            val firstAppTime = Date(first.installTime)
            val secondAppTime = Date(second.installTime)
            firstAppTime.compareTo(secondAppTime)

        }
        /**
         * Largest size comes first, so 500 sorts before 200; stol is the reverse.
         */
        @JvmField
        var ltosComparator: Comparator<AppDetail> = Comparator { first, second ->
            second.appSize.compareTo(first.appSize)
        }
        @JvmField
        var stolComparator: Comparator<AppDetail> = Comparator { first, second ->
            first.appSize.compareTo(second.appSize)
        }
    }
}
