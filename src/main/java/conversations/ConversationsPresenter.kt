/*
 * Callbacks that the conversations screen sends to its list presenter: loading and refreshing,
 * preview actions, bulk selection and its end, assigning a batch of conversations to a user, and
 * the results of moves and other actions.
 */
package conversations

import app.conversation.previews.ConversationPreviewsAction
import com.melvinia.presentation.model.UserUi
import net.melvinia.android.domain.conversations.model.LoadMode

/**
 * What the conversations screen asks of the list presenter.
 */
interface ConversationsPresenter {
    fun onPreviewsAction(action: ConversationPreviewsAction)
    fun onPresenceChanged(conversationId: Long)
    fun onConversationsSelected(conversationIds: List<Long>)
    fun onBulkModeFinished()
    fun onAddConversation()
    fun onTagsChanged()
    fun assignConversations(newAssignee: UserUi, bulkConversationsList: List<Long>)
    fun load(loadMode: LoadMode)
    fun refresh()
    fun onConversationAction(resultMessage: Int?)
    fun moved(count: Int)
}
