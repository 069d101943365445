/*
 * Declares how the current session, user, account and key are read, saved from API responses and
 * cleared. Its companion supplies default values and checks for empty keys and valid users.
 */
package app.session3

import com.melvinia.domain.model.session.UserRole
import net.melvinia.android.api.requests.session.Session
import net.melvinia.android.api.responses.session.ApiKey
import net.melvinia.android.api.responses.session.ApiUserInfo
import net.melvinia.android.data.Device
import net.melvinia.android.data.SessionKey
import net.melvinia.android.data.UserPermission
import net.melvinia.android.data.User2 as User
import org.joda.time.DateTimeZone

interface SessionStore {

    fun getSession(): Session

    fun getSessionId(): String?

    fun setToken(token: String)

    fun getSessions(): List<UserPermission>

    fun getUser(): User

    fun clearSession()

    fun saveUserInfo(userInfo: ApiUserInfo)

    fun saveApiKey(apiKey: ApiKey)

    fun getAccount(): Device

    fun getSessionKey(): SessionKey

    companion object {
        private const val DEFAULT_SESSION_KEY =
            "i7nAmKPHg8Lthu+K5+u6wwKoGYrl19JYg1CUhkQG794="

        val defaultUser: User = User(
            0L, 0L, "", "", "", "", "", DateTimeZone.UTC.toString(), 1L, false, false, 1L, "", UserRole.USER
        )

        /**
         * An expiration of 0 makes isEmptySessionKey true for this key.
         */
        fun createEmptySessionKey(): SessionKey = createSessionKey(DEFAULT_SESSION_KEY, 0L)

        /**
         * The id is always 0, never -1, so only the expiration decides whether such a key is
         * empty.
         */
        fun createSessionKey(key: String, keyExpiration: Long) = SessionKey(0L, key, keyExpiration)

        fun SessionKey.isEmptySessionKey(): Boolean {
            // For example, createSessionKey(k, 0L) is empty and createSessionKey(k, 3600L) is not.
            return _id == -1L || keyExpiration == null || keyExpiration == 0L
        }

        val User.isValid: Boolean
            get() {
                // Requires positive user and company ids and a non-empty email.
                return userId > 0 && !email.isNullOrEmpty() && companyId > 0
            }
    }
}
