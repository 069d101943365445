/*
 * Refreshes session data in a fixed order: users first, then session info, then the custom fields
 * for the navigation state's mailbox, but only when the user has custom fields enabled.
 * refreshSession returns Loading once every step finishes and Error when one throws a
 * MelviNiaException; other exceptions pass through.
 */
package app.session

import customfields.CustomFieldsRepository2
import app.session4.SessionInfoProvider
import app.users.UsersRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.domain.conversations.model.LoadMode

class SessionRefresher(
    private val usersRepository: UsersRepository,
    private val customFieldsRepository: CustomFieldsRepository2,
    private val infoProvider: SessionInfoProvider,
    private val navStateProvider: StateStore
) {
    sealed class SessionResult {
        object Loading : SessionResult()
        data class Error(val exception: MelviNiaException) : SessionResult()
    }

    suspend fun refreshSession(): SessionResult {
        return try {
            usersRepository.getUsers()
            val userInfo = infoProvider.getSessionInfo() as SessionInfo

            // Comparing with true means a null customFields skips the custom field load, just as
            // false does.
            if (userInfo.userInfo.customFields == true) {
                val navState = navStateProvider.toNavState()
                customFieldsRepository.loadCustomFields(navState.mailboxId, LoadMode.FORCE_REFRESH)
            }

            SessionResult.Loading
        } catch (e: MelviNiaException) {
            SessionResult.Error(e)
        }
    }
}
