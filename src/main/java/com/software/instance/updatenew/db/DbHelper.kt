package com.software.instance.updatenew.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's own SQLite file, shared by the executors through getInstance. It holds the list of
 * packages left out of the usage lists.
 */
class DbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_IGNORE (" +
                    "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "$COLUMN_PACKAGE_NAME TEXT NOT NULL UNIQUE, " +
                    "$COLUMN_CREATED_TIME INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only version 1 exists so far.
    }

    companion object {
        const val DATABASE_NAME = "app_usage.db"
        const val DATABASE_VERSION = 1

        const val TABLE_IGNORE = "ignore_list"
        const val COLUMN_ID = "_id"
        const val COLUMN_PACKAGE_NAME = "package_name"
        const val COLUMN_CREATED_TIME = "created_time"

        @Volatile
        private var instance: DbHelper? = null

        /**
         * Creates the helper once; the file itself is opened on first read.
         */
        fun getInstance(context: Context): DbHelper {
            return instance ?: synchronized(this) {
                instance ?: DbHelper(context).also { instance = it }
            }
        }
    }
}
