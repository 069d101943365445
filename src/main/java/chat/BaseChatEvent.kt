/*
 * Base for chat list items. Each item carries an id, a type, a status, an author and three
 * neighbour flags fixed at construction. isContentEqual decides whether two items show the same
 * content, and subclasses may tighten it.
 */
package chat

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import java.io.Serializable

abstract class BaseChatEvent(
    val id: String,
    val type: ChatEventType,
    val status: ChatEventStatus,
    val author: AuthorUi,
    private val isUpdatingTypingMessage: Boolean = false,
    private val isPreviousFromSameAuthor: Boolean = false,
    private val isNextFromSameAuthor: Boolean = false
) : Serializable {

    /**
     * Compares only the id, the status, the author id and the next-from-same-author flag. A change
     * in any other field alone does not count as changed content.
     */
    open fun isContentEqual(other: BaseChatEvent): Boolean {
        return id == other.id &&
            status == other.status &&
            author.authorId == other.author.authorId &&
            other.isNextFromSameAuthor == isNextFromSameAuthor
    }

    fun isTypingMessage(): Boolean {
        return type == ChatEventType.isTypingMessage
    }

    fun isNextFromSameAuthorFlag(): Boolean = isNextFromSameAuthor

    fun isPreviousFromSameAuthorFlag(): Boolean = isPreviousFromSameAuthor

    fun isUpdatingTypingMessageFlag(): Boolean = isUpdatingTypingMessage
}
