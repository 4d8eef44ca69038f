/*
 * Room DAO for LocalData entries: reads one by key or all, upserts, and deletes by key or clears
 * the table.
 */
package app.contacts;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.alleno.prototype.room.model.LocalData;

import java.util.List;

/**
 * Key/value entries that H5 pages store in the app (table LocalData).
 */
@Dao
public interface LocalDataDao {
    /**
     * key is quoted because it is an SQLite keyword; Room returns null when no row has that key.
     */
    @Query("select * from LocalData where `key` = :k")
    LocalData getByKey(String k);

    @Upsert
    void insert(LocalData... localData);

    @Query("delete from LocalData where `key` = :k")
    void deleteByKey(String k);

    @Query("delete from LocalData")
    void deleteAll();

    @Query("select * from LocalData")
    List<LocalData> getAll();
}
