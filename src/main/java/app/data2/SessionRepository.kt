package app.data2

import com.melvinia.mobile.lib.app.domain.user.model.User
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's time settings; null while nobody is signed in.
 */
interface SessionRepository {
    val userFlow: Flow<User?>
}
