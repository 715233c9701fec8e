package com.software.instance.updatenew.rooms

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.software.instance.updatenew.main.home.AppDetail
import kotlinx.coroutines.CoroutineScope

/**
 * Room database holding the AppDetail table. Its implementation is CallDatabase_Impl in this
 * package, which Room.databaseBuilder looks up by name.
 */
@Database(entities = [AppDetail::class], version = 1, exportSchema = false)
abstract class CallDatabase : RoomDatabase() {
    abstract val categorydao: CategoryDao

    companion object {
        private const val DATABASE_NAME = "call_database"

        @Volatile
        private var INSTANCE: CallDatabase? = null

        /**
         * Builds the database on the first call and returns the same instance afterwards. The
         * scope is the application's; nothing is seeded into the new database, so it is not used
         * yet.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): CallDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    CallDatabase::class.java,
                    DATABASE_NAME
                ).build().also { INSTANCE = it }
            }
        }
    }
}
