package threads

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melvinia.compat.presentation.model.ConversationCarrousel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot

/**
 * Activity-scoped carrousel of the conversation details screen: which conversations can be paged
 * through and which one is shown. The activity loads it and the pager fragment follows it.
 */
class ThreadSelectionProvider : ViewModel() {
    private val carrouselState = MutableStateFlow(ConversationCarrousel())

    val carrousel: ConversationCarrousel
        get() = carrouselState.value

    /**
     * Emits loaded carrousels only: the empty one held before loading has no current conversation.
     */
    val carrouselFlow: LiveData<ConversationCarrousel>
        get() = carrouselState.filterNot { it.conversationIds.isEmpty() }.asLiveData()

    /**
     * True while no carrousel has been loaded.
     */
    val isEmpty: Boolean
        get() = carrousel.conversationIds.isEmpty()

    /**
     * The conversation currently shown. Only valid when the carrousel is not empty.
     */
    val conversationId: Long
        get() = carrousel.currentConversationId

    fun updateCarrousel(carrousel: ConversationCarrousel) {
        carrouselState.value = carrousel
    }

    /**
     * Moves to the page the user swiped to. Positions outside the carrousel are ignored.
     */
    fun selectPage(position: Int) {
        val current = carrouselState.value
        if (position in current.conversationIds.indices) {
            carrouselState.value = current.copy(position = position)
        }
    }

    /**
     * True when this view model holds no carrousel, e.g. after the process was recreated, so the
     * caller's own saved copy of the conversation is the one to use.
     */
    fun hasCachedConversation(): Boolean = isEmpty
}
