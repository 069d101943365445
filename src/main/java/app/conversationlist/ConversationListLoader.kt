package app.conversationlist

import app.attachments.ConversationsRepository
import net.melvinia.android.data.StateStore

/**
 * Loader of the conversation list, over the conversations repository and the navigation state.
 */
class ConversationListLoader(
    private val conversationsRepository: ConversationsRepository,
    private val navStateProvider: StateStore
)
