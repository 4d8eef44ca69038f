/*
 * Room DAO interface that declares no queries or update methods.
 */
package config;

import androidx.room.Dao;

@Dao
public interface RoomDao {
}
