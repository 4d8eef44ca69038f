/*
 * Room DAO for CAUser rows. The upsert methods insert rows or update them on a primary-key match,
 * and the queries fetch one user by userId (null if none), list all users or delete every row.
 */
package userdb

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.alleno.calibrary.db.model.CAUser

@Dao
interface UserDao {
    @Upsert
    fun upsertAll(users: List<CAUser>)

    @Upsert
    fun upsert(vararg users: CAUser)

    @Query("select * from CAUser where userId = :id limit 1")
    fun findByUserId(id: String): CAUser?

    @Query("delete from CAUser")
    fun deleteAll()

    @Query("select * from CAUser")
    fun getAll(): List<CAUser>?
}
