package conversations

import com.melvinia.mobile.lib.app.domain.permissions.model.UserPermission
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's permissions, as last refreshed from the session.
 */
interface ConversationListener {
    suspend fun refresh()

    fun permissions(): Flow<Map<UserPermission, Boolean>>
}
