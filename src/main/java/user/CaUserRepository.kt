package user

import com.alleno.calibrary.db.RoomDb4CA
import com.alleno.calibrary.db.model.CAUser

/**
 * The CA users stored on this device (username -> the CA account id), read from the CA database and
 * kept in memory; every change is written through.
 */
object CaUserRepository {

    private var users: List<CAUser> = emptyList()

    private val dao get() = RoomDb4CA.database.userDao

    fun refresh() {
        users = dao.getAll() ?: emptyList()
    }

    fun findUser(userId: String): CAUser? = users.firstOrNull { it.userId == userId } ?: dao.findByUserId(userId)

    fun saveUser(user: CAUser) {
        dao.upsert(user)
        refresh()
    }

    fun getAllUsers(): List<CAUser> {
        refresh()
        return users
    }

    fun clearAll() {
        dao.deleteAll()
        users = emptyList()
    }
}
