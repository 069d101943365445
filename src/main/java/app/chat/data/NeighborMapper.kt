/*
 * Turns one stored event into one text item followed by one media item for each attachment. The
 * neighbouring events are used only to set the grouping flags.
 */
package app.chat.data

import android.net.Uri
import chat.AuthorUi
import chat.BaseChatEvent
import chat.ChatEventUi
import chat.ChatMediaUi
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

/** Maps a stored chat event, seen between the events before and after it, to the chat's item, then one item a file. */
class NeighborMapper {
    fun map(previous: ChatEventDao.EventFull?, next: ChatEventDao.EventFull?, current: ChatEventDao.EventFull): List<BaseChatEvent> {
        val event = current.event
        // Mapped once, so the text item and every media item share the same author.
        val author = author(current.author)
        // Each neighbour flag is true only when that neighbour exists and has the same authorId.
        // For example, with the events A, A, B, the middle A gets true for previous and false for
        // next. A separate flag marks a previous event of type lineItem.
        return listOf(
            ChatEventUi(
                event.id,
                event.type,
                event.status,
                event.body,
                event.createdAt,
                previous != null && previous.event.authorId == event.authorId,
                next != null && next.event.authorId == event.authorId,
                previous?.event?.type == ChatEventType.lineItem,
                author,
                false
            )
        ) + current.attachments.map {
            // Each media item takes its event's id, status and author. It is marked as unfurled
            // when the event's type is unfurledMedia, and a null localUri stays null.
            ChatMediaUi(
                it.id, event.id, event.status, author, it.name, it.url, it.size, it.mime, it.thumbnailUrl,
                localUri = it.localUri?.let(Uri::parse), attachmentStatus = it.status, isFromUnfurling = event.type == ChatEventType.unfurledMedia
            )
        }
    }

    /** An event with no stored author is the system's. */
    fun author(user: UserDB?) =
        user?.let { AuthorUi(it.id, it.type, it.displayName, it.initials, it.photo) } ?: AuthorUi(null, AuthorType.system, null, null, null)
}
