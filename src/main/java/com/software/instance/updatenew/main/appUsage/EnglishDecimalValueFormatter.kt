/*
 * Formats chart values to two decimals with English locale rules, so 3.14159 becomes 3.14 whatever
 * the device locale.
 */
package com.software.instance.updatenew.main.appUsage

import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Locale

class EnglishDecimalValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format(Locale("en"), "%.2f", value)
    }
}
