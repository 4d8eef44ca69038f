/*
 * Room DAO for the group table: upserts one or many groups, reads one by id or all of them, and
 * clears the table.
 */
package app.contacts;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.alleno.prototype.module.message.model.Group;

import java.util.List;

/**
 * The user's doctor groups (table Group).
 */
@Dao
public interface GroupDao {
    @Upsert
    void insertAll(List<? extends Group> users);

    @Upsert
    void insert(Group... users);

    /**
     * group is an SQL keyword, so the table name must stay in backticks.
     */
    @Query("select * from `group` where id = :id")
    Group getById(String id);

    @Query("delete from `group`")
    void deleteAll();

    @Query("select * from `group`")
    List<Group> getAll();
}
