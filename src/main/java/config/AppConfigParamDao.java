/*
 * Room access to stored app config parameters: upsert and clear, read all rows once or as a Flow
 * that emits again when the table changes, or fetch one row by name.
 */
package config;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.alleno.txutils.network.model.APPConfigParam;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface AppConfigParamDao {
    @Upsert
    void upsertAll(List<? extends APPConfigParam> beans);

    @Query("delete from APPConfigParam")
    void deleteAll();

    @Query("select * from APPConfigParam")
    Flow<List<APPConfigParam>> observeAll();

    @Query("select * from APPConfigParam")
    List<APPConfigParam> getAll();

    @Query("select * from APPConfigParam where name = ? limit 1")
    APPConfigParam getByName(String name);
}
