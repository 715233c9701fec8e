package com.software.instance.updatenew.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Process-wide settings store (sort and duration choices, notification and alert switches, the
 * last update-notification time). getInstance() returns null until init has run.
 */
class PreferenceManager private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(AppConstance.PREF_NAME, Context.MODE_PRIVATE)

    /**
     * A key that was never stored reads as false.
     */
    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * A key that was never stored reads as 0.
     */
    fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * A key that was never stored reads as 0.
     */
    fun getLong(key: String): Long {
        return preferences.getLong(key, 0L)
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: PreferenceManager? = null

        /**
         * Called once from the Application. Later calls keep the first instance.
         */
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PreferenceManager(context)
                    }
                }
            }
        }

        fun getInstance(): PreferenceManager? {
            return instance
        }
    }
}
