/*
 * Room access to stored config beans: bulk upsert, clear, and a LiveData of all rows that updates
 * as the table changes.
 */
package config;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.alleno.txutils.db.room.model.ConfigBean;

import java.util.List;

@Dao
public interface ConfigBeanDao {
    @Upsert
    void upsertAll(List<ConfigBean> beans);

    @Query("delete from configbean")
    void deleteAll();

    @Query("select * from configbean")
    LiveData<List<ConfigBean>> getAll();
}
