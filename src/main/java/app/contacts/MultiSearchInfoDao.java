/*
 * Room DAO that upserts search entries, returns them all with no set order, and clears the table.
 */
package app.contacts;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.alleno.prototype.module.personal.model.MultiSearchInfo;

import java.util.List;

/**
 * Words searched before (table MultiSearchInfo).
 */
@Dao
public interface MultiSearchInfoDao {
    /**
     * An entry with an existing key is replaced rather than duplicated.
     */
    @Upsert
    void insert(MultiSearchInfo... objs);

    @Query("delete from MultiSearchInfo")
    void deleteAll();

    @Query("select * from MultiSearchInfo")
    List<MultiSearchInfo> getAll();
}
