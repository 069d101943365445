/*
 * Keeps the conversation details screen state in a StateViewModel and lets outside code change it
 * or send one-off screen events. Actions need no work here. Instead, callers rewrite the whole
 * state through updateState, or only its carousel part through updateCarousel, and both go through
 * reduceState. The tab currently shown is read from the state's view field and exposed as its own
 * StateFlow.
 */
package app.conversation.details

import com.melvinia.compat.presentation.model.ConversationCarrousel
import app.state.StateViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenState

class ConversationDetailsViewModel(context: CoroutineContext? = null) :
    StateViewModel<ConversationDetailsScreenState, ConversationDetailsAction>(context) {
    private val state = ConversationDetailsScreenState()
    /**
     * Holds DETAILS until the first state is mapped, and WhileSubscribed stops the mapping while
     * nobody collects.
     */
    private val detailsStateFlow = getStateFlow().map { it.view }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        ConversationDetailsTab.DETAILS
    )

    override fun createInitialState() = state

    // No action needs any work in this screen.
    override suspend fun handleAction(action: ConversationDetailsAction) {
        when (action) {
            is ConversationDetailsAction.StatusSelected -> Unit
            is ConversationDetailsAction.ThreadOptionSelected -> Unit
        }
    }

    fun dispatchEvent(event: ScreenEvent) {
        sendEvent(event)
    }

    fun getDetailsStateFlow(): StateFlow<ConversationDetailsTab> = detailsStateFlow

    fun updateCarousel(block: (ConversationCarrousel) -> ConversationCarrousel) {
        reduceState { it.copy(carrouselState = block(it.carrouselState)) }
    }

    public override fun updateState(newState: (ConversationDetailsScreenState) -> ConversationDetailsScreenState) {
        reduceState { newState(it) }
    }
}
