package remote

import com.melvinia.domain.model.session.UserInfoFull

/**
 * The signed-in user's full info (company, mailboxes, permissions) from the API.
 */
interface SessionRemoteDataSource {
    suspend fun getUserInfo(): UserInfoFull
}
