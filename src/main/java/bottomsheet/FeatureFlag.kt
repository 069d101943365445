package bottomsheet

import com.melvinia.presentation.features.conversation.details.model.ConversationThreadOperation
import com.melvinia.presentation.model.StatusUi

/**
 * What the conversation details bottom sheet lists: statuses to pick from, or a thread's options.
 */
sealed class FeatureFlag {
    data class Statuses(val statuses: List<StatusUi>) : FeatureFlag()

    data class ThreadOptions(val options: Set<ConversationThreadOperation>) : FeatureFlag()
}
