package com.software.instance.updatenew.main.home

/**
 * An app whose store version differs from the installed one. The view model also sends status
 * items through it ("error", "No Data", "Complete" in mAppName).
 */
data class UpdateItem(
    var mAppName: String,
    var mPackageName: String,
    var oldVersion: String,
    var newVersion: String
)
