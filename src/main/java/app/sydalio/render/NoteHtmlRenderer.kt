/*
 * Builds the HTML for one note in a thread by joining the shared row builders from
 * CommonItemHtmlBuilder. renderNote first computes the metadata section, because whether that
 * section is empty decides if the header shows the author. It then appends, in order, the type
 * row, sender row, header, metadata, escaped body, attachments and footer.
 */
package app.sydalio.render

import app.conversation.html.TemplateLoader
import app.relativetime.runIfNotBlank
import com.melvinia.library.sydalio.model.NoteItem
import com.melvinia.library.sydalio.model.ThreadModule
import java.util.Locale

class NoteHtmlRenderer(
        private val templateLoader: TemplateLoader,
        private val commonItemHtmlBuilder: CommonItemHtmlBuilder,
) {
    /**
     * Notes flagged as coming from a beacon read as visitor activity; all others read as an added
     * note. Both texts start with a space.
     */
    private fun noteActionText(fromBeacon: Boolean): String {
        return if (fromBeacon) {
            " added visitor activity"
        } else {
            " added a note"
        }
    }

    /**
     * Both forward kinds map to "forward". For "note", the item's type() is lowercased with
     * Locale.ROOT so the class does not change with the device locale.
     */
    private fun resolveNoteType(item: NoteItem): String = when (item.messageType) {
        "message" -> "reply"
        "phone" -> "note"
        "forwardparent" -> "forward"
        "forwardchild" -> "forward"
        "review" -> "tc"
        "note" -> item.type().toString().lowercase(Locale.ROOT)
        else -> item.messageType
    }

    fun renderNoteHeader(item: NoteItem, showAuthor: Boolean, timezone: String): String {
        return commonItemHtmlBuilder.formatThreadInfo(
                item.threadId,
                item.creator.name ?: "",
                showAuthor,
                infoSectionStatus = noteActionText(item.isFromBeacon()),
                date = item.date,
                timezone = timezone,
        )
    }

    fun renderNote(item: NoteItem, module: ThreadModule?, timezone: String, showAuthor: Boolean): String {
        val renderNoteContent = renderNoteContent(item, module)
        val builder = StringBuilder()
        builder.append(commonItemHtmlBuilder.formatMessageType(item.threadId, resolveNoteType(item), item.hasPhoto))
        builder.append(commonItemHtmlBuilder.formatSenderRow(item.hasPhoto, commonItemHtmlBuilder.buildCustomerProfileLink(item, showAuthor), item.creator.photoUrl, item.creator.name))
        // The author is shown based on whether metadata exists, not on showAuthor. showAuthor only
        // affects the profile link in the sender row.
        builder.append(renderNoteHeader(item, renderNoteContent.isNotEmpty(), timezone))
        builder.append(renderNoteContent)
        builder.append(commonItemHtmlBuilder.formatEscapedBody(item.message))
        builder.append(commonItemHtmlBuilder.formatAttachments(item.attachments))
        builder.append(commonItemHtmlBuilder.buildFooter())

        return builder.toString()
    }

    /**
     * Only assignee and status are included. Unlike a message, a note has no address lines.
     */
    fun renderNoteContent(item: NoteItem, module: ThreadModule?): String {
        return commonItemHtmlBuilder.buildAssigneeAndStatus(item, module).let {
            runIfNotBlank(it) {
                String.format(templateLoader.threadMetadataSection(), it)
            }
        }
    }
}
