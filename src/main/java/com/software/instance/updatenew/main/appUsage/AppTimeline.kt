package com.software.instance.updatenew.main.appUsage

/**
 * One foreground session of an app: start and end as "yyyy.MM.dd HH:mm:ss" text, the usage as
 * formatted duration text, and the colour its chart segment is drawn in. Empty text means the
 * value has not been set yet.
 */
class AppTimeline(
    var mStartTime: String = "",
    var mEndTime: String = "",
    var mUsageTime: String = "",
    var appColor: Int = 0
)
