/*
 * A thin layer over UserDao: it loads users by id and converts API users to database rows with
 * CustomerMapper before inserting them.
 */
package app.chat.data

import com.melvinia.beacon.internal.data.local.db.UserDao
import com.melvinia.beacon.internal.data.remote.chat.UserApi

internal class UserRepository(
    private val userDao: UserDao,
    private val mapper: CustomerMapper
) {
    suspend fun getUserById(id: Long) = userDao.loadUserById(id)

    suspend fun saveUser(api: UserApi) = userDao.insert(mapper.toUserDB(api))
}
