package d3

import com.melvinia.domain.model.session.UserInfo
import com.melvinia.domain.model.session.UserInfoFull
import com.melvinia.mobile.lib.app.domain.user.model.User

/**
 * The signed-in user as stored on the device.
 */
interface SessionLocalDataSource {
    fun getUserInfo(): UserInfo

    fun saveUserInfo(userInfo: UserInfoFull)

    suspend fun createUser(): User
}
