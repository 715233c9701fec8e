package com.software.instance.updatenew.main.home

/**
 * A package left out of the usage lists.
 */
data class IgnoreItem(
    var mPackageName: String = ""
)
