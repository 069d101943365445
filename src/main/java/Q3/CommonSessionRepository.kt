package Q3

import com.melvinia.domain.model.session.UserInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user's info as last loaded from the local session store; refresh() reloads it.
 */
interface CommonSessionRepository {

    val state: StateFlow<UserInfo?>

    suspend fun refresh()
}
