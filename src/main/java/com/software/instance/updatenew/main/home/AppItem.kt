package com.software.instance.updatenew.main.home

import java.io.Serializable

/**
 * One app-usage row or, in a timeline, one usage event. Serializable because AppUseFragment hands
 * it to DetailActivity inside an Intent extra.
 *
 * mUsageTime is in milliseconds, mEventTime is an epoch timestamp, mCount counts launches,
 * mMobile counts data bytes, and mEventType is a UsageEvents.Event type (1 foreground,
 * 2 background).
 */
data class AppItem(
    var mPackageName: String = "",
    var mName: String = "",
    var mUsageTime: Long = 0,
    var mEventTime: Long = 0,
    var mCount: Int = 0,
    var mMobile: Long = 0,
    var mCanOpen: Boolean = false,
    var appColor: Int? = null,
    var mEventType: Int = 0
) : Serializable
