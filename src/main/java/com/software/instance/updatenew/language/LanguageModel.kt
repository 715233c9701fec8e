/*
 * One selectable language: code, display name and flag drawable resource id.
 */
package com.software.instance.updatenew.language

data class LanguageModel(
    var langCode: String,
    var langName: String,
    var langFlag: Int
)
