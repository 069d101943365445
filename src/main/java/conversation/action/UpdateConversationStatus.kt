/*
 * Changes the status of the given conversations through the repository and brackets that call with
 * analytics tracking. On success it raises the state store's refresh flag and returns the status
 * converted to its UI model; a MelviNiaException instead records an error event and is returned
 * inside the result.
 */
package conversation.action

import app.analytics.AnalyticsManager
import app.analytics.events.ChangeConversationStatusEvent
import app.attachments.ConversationsRepository
import com.melvinia.presentation.model.StatusUi
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.toStatusUi

class UpdateConversationStatus(
    private val conversationsRepository: ConversationsRepository,
    private val analyticsManager: AnalyticsManager,
    private val navStateProvider: StateStore
) {

    sealed class UpdateStatusResult {
        data class Success(val status: StatusUi) : UpdateStatusResult()
        data class Error(val exception: MelviNiaException) : UpdateStatusResult()
    }

    suspend fun updateStatus(status: Status, conversationIds: List<Long>): UpdateStatusResult {

        return try {
            // Tracked before the repository call, so every attempt is recorded, including ones
            // that later fail and also send trackError.
            analyticsManager.track(ChangeConversationStatusEvent.INSTANCE)
            conversationsRepository.changeStatus(status, conversationIds)
            // Reached only when the repository call returns without throwing. Exceptions other
            // than MelviNiaException are not caught and propagate to the caller.
            navStateProvider.setRefresh(true)
            UpdateStatusResult.Success(status.toStatusUi())

        } catch (e: MelviNiaException) {
            analyticsManager.trackError(ChangeConversationStatusEvent.INSTANCE)
            UpdateStatusResult.Error(e)
        }
    }

}
