package conversations

import app.keys.SessionRepository
import com.melvinia.mobile.lib.app.domain.permissions.model.UserPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Reads the permission map from the session on refresh; until then no permission is granted.
 */
class ConversationListenerImpl(
    private val conversationEvents: SessionRepository,
) : ConversationListener {

    private val permissions = MutableStateFlow<Map<UserPermission, Boolean>>(emptyMap())

    override suspend fun refresh() {
        // Only an explicit true grants a permission.
        permissions.value = conversationEvents.getUserPermissionMap().mapValues { it.value == true }
    }

    override fun permissions(): Flow<Map<UserPermission, Boolean>> = permissions
}
