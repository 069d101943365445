package app.compose.mapper

import app.presentation.mapper.CustomerUiMapper
import com.melvinia.domain.usecase.MessageDraftType
import com.melvinia.presentation.features.compose.ComposeState
import com.melvinia.presentation.features.compose.model.ComposeMode

/**
 * Which draft the compose screen needs created for its mode. A new conversation starts from the
 * customer it was opened for, if any.
 */
class CreateDraftMessageTypeMapper(private val customerUiMapper: CustomerUiMapper) {

    fun map(state: ComposeState): MessageDraftType = when (val mode = state.composeMode) {
        is ComposeMode.Reply -> MessageDraftType.Reply(mode.conversationId, state.sourceType)
        is ComposeMode.Forward -> MessageDraftType.Forward(mode.conversationId)
        is ComposeMode.Note -> MessageDraftType.Note(mode.conversationId)
        is ComposeMode.Conversation.New -> MessageDraftType.Conversation(mode.customer?.let(customerUiMapper::toCustomerSummary))
        is ComposeMode.Conversation -> MessageDraftType.Conversation()
    }
}
