/*
 * Caches session user info in a state flow that starts null and changes only through refresh,
 * which reads it from the client data source; the user flow maps each value to a User.
 */
package app.data2

import Q3.CommonSessionRepository as SessionRepository
import com.melvinia.domain.model.session.UserInfo
import d3.SessionLocalDataSource as ClientDataSource
import com.melvinia.mobile.lib.app.domain.user.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class DefaultRepository(private val clientDataSource: ClientDataSource) : SessionRepository, app.data2.SessionRepository {

    private val mutableState = MutableStateFlow<UserInfo?>(null)

    override val state: StateFlow<UserInfo?> = mutableState

    /**
     * Null info, including the initial value, maps to a null User.
     */
    override val userFlow: Flow<User?> = mutableState.map { info ->
        info?.let { User(timezoneId = it.timezone, use24hFormat = it.use24HourTimeFormat) }
    }

    override suspend fun refresh() {
        mutableState.emit(clientDataSource.getUserInfo())
    }
}
