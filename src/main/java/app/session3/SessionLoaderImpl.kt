/*
 * Loads the current user for LegacySessionRepository callers, serving the cached user unless a
 * refresh is due. A refresh fetches user info from the server, saves it and refreshes the
 * repository's USER_INFO store before it reads the cache again. getSessionStatus reads the cached
 * session and sets the nav state's refresh flag when the user is logged in.
 */
package app.session3

import app.api2.SessionApi
import app.keys.SessionRepository
import app.keys.StoreKey
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.requests.session.Session
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.User2
import net.melvinia.android.data.model.session.NavState
import net.melvinia.android.domain.conversations.model.LoadMode

class SessionLoaderImpl(
    private val navStateProvider: StateStore,
    private val sessionService: SessionApi,
    private val sessionLocalCache: SessionStore,
    private val sessionRepository: SessionRepository
) : LegacySessionRepository {

    private fun shouldRefresh(mode: LoadMode, state: NavState): Boolean {
        // A refresh is due when the mode is FORCE_REFRESH, when the nav state asks for it, or when
        // the cached user still equals SessionStore.defaultUser.
        return (mode == LoadMode.FORCE_REFRESH) || state.needsRefresh || (sessionLocalCache.getUser() == SessionStore.defaultUser)
    }

    override suspend fun loadSession(mode: LoadMode): User2? {
        val navState = navStateProvider.toNavState()

        if (!shouldRefresh(mode, navState)) {
            return sessionLocalCache.getUser()
        }

        val user = sessionService.getUserInfo()
        sessionLocalCache.saveUserInfo(user)
        sessionRepository.userInfoStore.getFreshOrThrow(StoreKey.USER_INFO)
        // The user is read back from the cache, so both paths return through getUser.
        return sessionLocalCache.getUser()
    }

    override suspend fun getSessionStatus(): Session {
        try {
            val session = sessionLocalCache.getSession()

            // The refresh flag is set only for LOGGED_IN. Other states are returned without side
            // effects.
            if (session == Session.LOGGED_IN) {
                navStateProvider.setRefresh(true)
            }

            return session
        } catch (e: Exception) {
            // Any failure, including one from setRefresh, reaches callers as a MelviNiaException.
            throw MelviNiaException(cause = e)
        }
    }
}
