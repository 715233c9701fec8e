package com.software.instance.updatenew.db

import android.content.Context
import com.software.instance.updatenew.main.home.IgnoreItem

/**
 * Reads the packages the user chose to leave out of the usage lists.
 */
class DbIgnoreExecutor private constructor(private val dbHelper: DbHelper) {

    /**
     * Every ignored package, newest first; an empty list when none is ignored.
     */
    val allItems: List<IgnoreItem>
        get() {
            val items = ArrayList<IgnoreItem>()
            val cursor = dbHelper.readableDatabase.query(
                DbHelper.TABLE_IGNORE,
                arrayOf(DbHelper.COLUMN_PACKAGE_NAME),
                null,
                null,
                null,
                null,
                "${DbHelper.COLUMN_CREATED_TIME} DESC"
            )
            cursor.use {
                val packageNameIndex = it.getColumnIndexOrThrow(DbHelper.COLUMN_PACKAGE_NAME)
                while (it.moveToNext()) {
                    items.add(IgnoreItem(it.getString(packageNameIndex)))
                }
            }
            return items
        }

    companion object {
        @Volatile
        private var instance: DbIgnoreExecutor? = null

        /**
         * Called once from the Application. Later calls keep the first instance.
         */
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DbIgnoreExecutor(DbHelper.getInstance(context))
                    }
                }
            }
        }

        /**
         * Throws IllegalStateException when init has not run.
         */
        fun getInstance(): DbIgnoreExecutor {
            return instance ?: throw IllegalStateException("DbIgnoreExecutor.init was not called")
        }
    }
}
