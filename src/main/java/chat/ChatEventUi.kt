/*
 * A text chat event. It holds the body, the creation time and its neighbour and typing flags, and
 * hands the id, type, status, author and flags to BaseChatEvent.
 */
package chat

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

/**
 * Data-class equality covers every constructor parameter, including body and createdAt, unlike the
 * narrower isContentEqual in the base.
 */
data class ChatEventUi(
    private val eventId: String,
    private val eventType: ChatEventType,
    private val eventStatus: ChatEventStatus,
    val body: String,
    private val createdAt: String,
    private val eventIsPreviousMessageFromSameAuthor: Boolean,
    private val eventIsNextMessageFromSameAuthor: Boolean,
    private val isPreviousMessageLineItem: Boolean,
    private val eventAuthor: AuthorUi,
    private val eventIsUpdatingATypingMessage: Boolean
) : BaseChatEvent(
    eventId,
    eventType,
    eventStatus,
    eventAuthor,
    eventIsUpdatingATypingMessage,
    eventIsPreviousMessageFromSameAuthor,
    eventIsNextMessageFromSameAuthor
) {

    fun isNextMessageFromSameAuthorFlag(): Boolean = eventIsNextMessageFromSameAuthor

    /**
     * This flag is kept only here and is not passed to the base.
     */
    fun isPreviousMessageLineItemFlag(): Boolean = isPreviousMessageLineItem
}
