/*
 * Fetches the current user's info from UserService and maps it to the full user model with
 * UserInfoMapper. Any exception from either step is rethrown in the form
 * ExceptionMapper.toMelviNiaException gives it.
 */
package app.repository2

import app.api3.UserService
import app.mapper2.ExceptionMapper
import app.mapper2.UserInfoMapper
import remote.SessionRemoteDataSource
import com.melvinia.domain.model.session.UserInfoFull as UserInfo

class SessionRepositoryImpl(
    private val userInfoMapper: UserInfoMapper,
    private val sessionService: UserService,
) : SessionRemoteDataSource {

    override suspend fun getUserInfo(): UserInfo {
        return try {
            val userResponse = sessionService.getUserInfo()
            userInfoMapper.toUserInfoFull(userResponse)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }
}
