/*
 * Assigns conversations to one assignee by wrapping the raw Long ids in IdLong and waiting on the
 * use case's flow for its first result that is not Loading. That result is mapped to a
 * ChangeAssigneeResult: only a success sets the state store's refresh flag, while failures become
 * an Error carrying either the server's message or a localized string.
 */
package conversation.action

import app.conversation.status.FetchResult
import app.strings.StringProvider
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.AssignConversationsUseCase
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import net.melvinia.android.R
import net.melvinia.android.data.StateStore

class ChangeAssigneeUseCase(
    private val changeConversationAssignee: AssignConversationsUseCase,
    private val androidResources: StringProvider,
    private val navStateProvider: StateStore
) {
    sealed class ChangeAssigneeResult {
        object ChangeAssigneeSuccess : ChangeAssigneeResult()
        object ChangeAssigneeOffline : ChangeAssigneeResult()
        data class Error(
            val message: String
        ) : ChangeAssigneeResult()
    }

    /**
     * Suspends until the flow emits a non-Loading value and ignores anything after it; if the flow
     * completes without one, first() throws NoSuchElementException to the caller.
     */
    suspend fun changeAssignee(assigneeId: Long, conversationIds: List<Long>): ChangeAssigneeResult =
        changeConversationAssignee
            .assignConversations(IdLong(assigneeId), conversationIds.map { IdLong(it) })
            .filterNot { it is FetchResult.Loading }
            .first()
            .let { result ->
                when (result) {
                    is FetchResult.Success -> {
                        navStateProvider.setRefresh(true)
                        ChangeAssigneeResult.ChangeAssigneeSuccess
                    }
                    is FetchResult.Failure.MessageFailure -> ChangeAssigneeResult.Error(
                        message = result.message
                    )
                    is FetchResult.Failure.OfflineFailure -> ChangeAssigneeResult.Error(
                        message = androidResources.getString(R.string.you_are_offline)
                    )
                    else -> ChangeAssigneeResult.Error(androidResources.getString(R.string.error_unknown))

                }
            }
}
