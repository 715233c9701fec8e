package com.software.instance.updatenew.db

import android.content.Context

/**
 * History side of the app's database. It shares DbHelper with DbIgnoreExecutor; init only sets
 * it up.
 */
class DbHistoryExecutor private constructor(private val dbHelper: DbHelper) {

    companion object {
        @Volatile
        private var instance: DbHistoryExecutor? = null

        /**
         * Called once from the Application. Later calls keep the first instance.
         */
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DbHistoryExecutor(DbHelper.getInstance(context))
                    }
                }
            }
        }
    }
}
