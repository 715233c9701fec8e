/*
 * Shows chart values as English-locale integers; toInt truncates, so 7.9 becomes 7 and -2.6
 * becomes -2.
 */
package com.software.instance.updatenew.main.appUsage

import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Locale

class EnglishValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format(Locale("en"), "%d", value.toInt())
    }
}
