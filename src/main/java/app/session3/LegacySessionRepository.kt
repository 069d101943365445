package app.session3

import net.melvinia.android.api.requests.session.Session
import net.melvinia.android.data.User2
import net.melvinia.android.domain.conversations.model.LoadMode

/**
 * The signed-in user and whether there is a session at all, loaded through the legacy stores.
 */
interface LegacySessionRepository {
    suspend fun loadSession(mode: LoadMode): User2?

    suspend fun getSessionStatus(): Session
}
