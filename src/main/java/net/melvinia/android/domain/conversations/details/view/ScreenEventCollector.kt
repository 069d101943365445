package net.melvinia.android.domain.conversations.details.view

import details.ConversationDetailsScreenEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards every collected screen event to the activity's reactors.
internal class ScreenEventCollector(
    private val reactors: ConversationDetailsActivity.ScreenEventReactors
) : FlowCollector<ConversationDetailsScreenEvent> {

    /**
     * Events reach the reactors one at a time, in emission order.
     */
    override suspend fun emit(value: ConversationDetailsScreenEvent) {
        reactors.reactTo(value)
    }
}
