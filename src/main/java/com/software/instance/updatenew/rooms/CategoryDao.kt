/*
 * Room DAO over the AppDetail table: inserts leave an existing row with the same key untouched,
 * and the LiveData queries re-emit whenever the table changes.
 */
package com.software.instance.updatenew.rooms

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.software.instance.updatenew.main.home.AppDetail

@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(appDetail: AppDetail)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(appDetails: ArrayList<AppDetail>)

    @Query("SELECT * FROM AppDetail order by isInstalled DESC")
    fun getAppDetails(): LiveData<List<AppDetail>>

    /**
     * Only rows with downloadState above zero, highest state first.
     */
    @Query("SELECT * FROM AppDetail where downloadState > 0 order by downloadState DESC")
    fun getAppDetailsDownload(): LiveData<List<AppDetail>>
}
