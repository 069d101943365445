/*
 * Produces the reusable HTML pieces of a thread item: wrappers, sender rows, info lines, metadata
 * rows, attachments, bounce notices and footers. Each piece fills a TemplateLoader template with
 * String.format. Methods that face a missing condition return an empty string, so callers can
 * concatenate results freely. Names, URLs and metadata values go through HtmlEncoder. Profile
 * links, status phrases and toggle arguments are inserted as given.
 */
package app.sydalio.render

import app.conversation.html.HtmlEncoder
import app.conversation.html.TemplateLoader
import app.relativetime.AndroidDateUtils
import app.relativetime.formatBytes
import app.relativetime.runIfNotBlank
import com.melvinia.library.sydalio.model.AttachmentItem
import com.melvinia.library.sydalio.model.BeaconChatItem
import com.melvinia.library.sydalio.model.BouncedThreadItem
import com.melvinia.library.sydalio.model.MessageItem
import com.melvinia.library.sydalio.model.SourceTypeItem
import com.melvinia.library.sydalio.model.ThreadModule
import java.util.Locale

/**
 * Assembles common HTML fragments for the various thread item types.
 */
class CommonItemHtmlBuilder(
    private val templateLoader: TemplateLoader,
    private val htmlEncoder: HtmlEncoder,
    private val androidDateUtils: AndroidDateUtils,
) {

    /**
     * Fills the type wrapper with the thread id, the type text and a CSS class that is
     * "with-photo" or empty.
     */
    fun formatMessageType(threadId: Long, messageTypeFormatted: String, withPhoto: Boolean): String =
        String.format(
            templateLoader.threadType(),
            threadId,
            messageTypeFormatted,
            if (withPhoto) "with-photo" else ""
        )

    /**
     * Buttons appear only when all three flags are true. threadId is passed three times to fill
     * three placeholders in the button template.
     */
    fun formatToggleRow(threadId: Long, showModifyingThread: Boolean, showReferences: Boolean, isBeaconChatThread: Boolean): String =
        if (showModifyingThread && showReferences && isBeaconChatThread) {
            String.format(
                templateLoader.threadCollisionDetectedButtons(),
                threadId,
                threadId,
                threadId
            )
        } else {
            ""
        }

    /**
     * profileLink is inserted unencoded, while photoUrl and name are HTML-encoded. Null values
     * become empty strings.
     */
    fun formatSenderRow(hasPhoto: Boolean, profileLink: String?, photoUrl: String?, name: String?): String =
        if (hasPhoto) {
            String.format(
                templateLoader.threadPhotoSection(),
                profileLink ?: "",
                encodeOrEmpty(photoUrl),
                encodeOrEmpty(name)
            )
        } else {
            ""
        }

    fun formatSourceRow(
        replyPhoto: Boolean,
        profileLink: String?,
        threadPhotoUrl: String?,
        formatName: String?,
        sourceType: SourceTypeItem?,
    ): String {
        // Without a reply photo no row is rendered, whatever the source type.
        if (!replyPhoto) return ""
        return when (sourceType) {
            // Messenger and Instagram sources use the overlay template, and any other or null
            // source falls back to the plain sender row. For example, INSTAGRAM with name "Ann"
            // gives the caption "Ann from instagram".
            SourceTypeItem.MESSENGER, SourceTypeItem.INSTAGRAM -> {
                val sourceName = sourceType.name.lowercase()
                val iconSrc = sourceType.icon ?: ""
                String.format(
                    templateLoader.threadPhotoWithSocialOverlaySection(),
                    profileLink ?: "",
                    encodeOrEmpty(threadPhotoUrl),
                    "${encodeOrEmpty(formatName)} from $sourceName",
                    iconSrc
                )
            }
            else -> formatSenderRow(replyPhoto, profileLink, threadPhotoUrl, formatName)
        }
    }

    fun formatEscapedBody(body: String?): String =
        runIfNotBlank(body) {
            // The raw body is placed into the text template first. The whole formatted result,
            // template markup included, is then passed to encodeBody.
            htmlEncoder.encodeBody(String.format(templateLoader.threadTextSection(), body))
        }

    fun formatLabelledValue(label: String, value: String?): String =
        runIfNotBlank(value) {
            // The value is encoded once and used for two placeholders: the shown text and the copy
            // target.
            val encodedValue = encodeOrEmpty(value)
            String.format(templateLoader.threadMetadataEmailWithCopy(), label, encodedValue, encodedValue)
        }

    /**
     * An empty list gives "" with no section wrapper. Otherwise each attachment fills the item
     * template, with the id and filename each used twice and the size formatted by formatBytes.
     * The filled items are joined with no separator.
     */
    fun formatAttachments(attachments: List<AttachmentItem>): String {
        if (attachments.isEmpty()) return ""
        val template = templateLoader.attachmentItem()
        return String.format(
            templateLoader.attachmentSection(),
            attachments.joinToString(separator = "") { attachment ->
                String.format(
                    template,
                    attachment.id,
                    attachment.state,
                    attachment.id,
                    encodeOrEmpty(attachment.filename),
                    encodeOrEmpty(attachment.mimeType),
                    encodeOrEmpty(attachment.filename),
                    formatBytes(attachment.size)
                )
            }
        )
    }

    /**
     * Fills the template in this order: toggle handler, encoded name, status phrase, date, extra
     * text, options toggle. A supplied formattedDate replaces formatting date in timezone. The
     * status, extra text and toggle are inserted unencoded.
     */
    fun formatThreadInfo(
        threadId: Long,
        name: String,
        showMetadata: Boolean,
        threadOptionsToggle: String = "",
        infoSectionStatus: String,
        date: Long,
        timezone: String,
        extraText: String? = null,
        formattedDate: String? = null
    ): String =
        String.format(
            templateLoader.threadInfoSection(),
            buildToggleMetadata(showMetadata, threadId),
            htmlEncoder.encode(name),
            infoSectionStatus,
            formattedDate ?: androidDateUtils.formatInZone(date, timezone),
            extraText ?: "",
            threadOptionsToggle
        )

    /**
     * Renders nothing unless isBounced is true. replyPhoto wins over notBounced, and when both are
     * false the result is "" even for a bounced item.
     */
    fun formatBouncedRow(isBounced: Boolean, replyPhoto: Boolean, notBounced: Boolean, bouncedItem: BouncedThreadItem?, threadOptionsToggleVisibility: Boolean): String {
        if (!isBounced) return ""
        val bouncedNotice = buildBouncedNotice(bouncedItem, threadOptionsToggleVisibility)
        return when {
            replyPhoto -> String.format(templateLoader.threadReviewHeaderSection(), bouncedNotice)
            notBounced -> String.format(templateLoader.threadBouncedHeaderSection(), bouncedNotice)
            else -> ""
        }
    }

    /**
     * Compares the item's own assignee and status with those of module. A null module compares
     * against "", so any non-empty value of the item is shown.
     */
    fun buildAssigneeAndStatus(item: ThreadModule, module: ThreadModule?): String {
        val newAssignee = getAssignee(module)
        val newStatus = getStatus(module)
        val assigneeLine = formatAssigneeChange(item.assignee(), newAssignee)
        val statusLine = formatStatusChange(item.status(), newStatus)
        return assigneeLine + statusLine
    }

    fun getAssignee(module: ThreadModule?): String {
        return module?.assignee() ?: ""
    }

    fun getStatus(module: ThreadModule?): String {
        return module?.status() ?: ""
    }

    /**
     * The first argument is the value displayed, and it is shown only when it is non-empty and
     * differs from the second. Its first letter is title-cased, so "jane" becomes "Jane".
     */
    fun formatAssigneeChange(previousAssignee: String?, nextAssignee: String): String =
        if (!previousAssignee.isNullOrEmpty() && previousAssignee != nextAssignee) {
            String.format(
                templateLoader.threadMetadataItem(),
                "Assigned",
                previousAssignee.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            )
        } else {
            ""
        }

    fun formatStatusChange(previousStatus: String?, nextStatus: String): String =
        if (!previousStatus.isNullOrEmpty() && nextStatus != previousStatus && previousStatus != "none") {
            String.format(
                templateLoader.threadMetadataItem(),
                "Status",
                previousStatus.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            )
        } else {
            ""
        }

    fun buildCustomerProfileLink(thread: ThreadModule, openLinks: Boolean): String {
        // A link is produced only when openLinks is set, the thread is a MessageItem or
        // BeaconChatItem, and its creator is not a user. It is then a script call such as
        // "openCustomerProfile(42)". Any other case gives "".
        val customerId = when {
            thread is MessageItem && openLinks -> thread.creator
            thread is BeaconChatItem && openLinks -> thread.creator
            else -> null
        }?.takeIf { !it.isUser }?.let { user ->
            "openCustomerProfile(${user.id})"
        }
        return customerId ?: ""
    }

    private fun buildBouncedNotice(item: BouncedThreadItem?, showNotice: Boolean): String =
        if (showNotice && item != null) {
            // The notice needs both the visibility flag and a non-null item. The item's toString
            // text is encoded before insertion.
            String.format(templateLoader.bouncedDetailsButton(), htmlEncoder.encode(item.toString()))
        } else {
            ""
        }

    fun buildFooter(): String = templateLoader.threadClosingTagsSection()

    private fun encodeOrEmpty(value: String?): String =
        value?.let { htmlEncoder.encode(it) } ?: ""

    /**
     * Produces an inline handler such as "toggleMetadata(this, 7);" for thread 7, or "" when no
     * toggle is wanted.
     */
    private fun buildToggleMetadata(showToggle: Boolean, threadId: Long): String =
        if (showToggle) "toggleMetadata(this, $threadId);" else ""

    /**
     * Maps message type strings, matched case-sensitively, to action phrases that start with a
     * space. singleReply chooses "are" or "is" for forward drafts, and an unknown type yields a
     * single space.
     */
    fun messageTypeAction(messageType: String, singleReply: Boolean, isNewThread: Boolean): String =
        when (messageType) {
            "reply" -> if (isNewThread) " started the conversation" else " replied"
            "draft" -> " created a draft"
            "forwardparent" -> " forwarded this conversation"
            "forwardchild" -> " started the conversation"
            "forwardDraft" -> if (singleReply) " are forwarding (Draft)" else " is forwarding (Draft)"
            "scheduledForward" -> " scheduled a forward"
            "scheduledReply" -> " scheduled a reply"
            else -> " "
        }

    companion object
}
