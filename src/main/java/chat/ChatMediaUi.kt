/*
 * An attachment chat item. Its type is always attachment, and the attachmentId, not the eventId,
 * becomes the base id. The typing flag keeps the base default of false. Gif and image checks are
 * read from the mime string, and content comparison also covers the attachment status, so a status
 * change such as upload progress counts as new content.
 */
package chat

import android.net.Uri
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.presentation.extensions.isGif
import com.melvinia.beacon.internal.presentation.extensions.isImage

data class ChatMediaUi(
    val attachmentId: String,
    val eventId: String,
    private val mediaStatus: ChatEventStatus,
    private val attachmentAuthorUi: AuthorUi,
    val name: String,
    val url: String,
    private val size: Long,
    private val mime: String,
    private val thumbnail_url: String?,
    private val attachmentIsPreviousMessageFromSameAuthor: Boolean = false,
    private val attachmentIsNextMessageFromSameAuthor: Boolean = false,
    val localUri: Uri?,
    val attachmentStatus: ChatAttachmentStatus = ChatAttachmentStatus.Finished,
    private val isFromUnfurling: Boolean
) : BaseChatEvent(
    attachmentId,
    ChatEventType.attachment,
    mediaStatus,
    attachmentAuthorUi,
    isPreviousFromSameAuthor = attachmentIsPreviousMessageFromSameAuthor,
    isNextFromSameAuthor = attachmentIsNextMessageFromSameAuthor
) {

    fun isAttachmentNextFromSameAuthorFlag(): Boolean = attachmentIsNextMessageFromSameAuthor

    fun isFromUnfurling(): Boolean = isFromUnfurling

    fun isGif(): Boolean = mime.isGif()

    fun isImage(): Boolean = mime.isImage()

    /**
     * Returns false for any other kind of item, even one with the same id and status.
     */
    override fun isContentEqual(other: BaseChatEvent): Boolean {
        return super.isContentEqual(other) && other is ChatMediaUi && attachmentStatus == other.attachmentStatus
    }

}
