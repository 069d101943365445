/*
 * Renders one chat item as an HTML fragment by filling text templates from TemplateLoader and
 * handing shared pieces to CommonItemHtmlBuilder. buildChatItemHtml is the entry point. It writes
 * the type wrapper, the sender photo row, the "started a chat" info line, the metadata section and
 * the message body, then the footer. The metadata section is built first because whether it is
 * empty decides whether the info line gets a metadata toggle.
 */
package app.sydalio.render

import app.conversation.html.TemplateLoader
import app.relativetime.runIfNotBlank
import com.melvinia.library.sydalio.model.BeaconChatItem
import com.melvinia.library.sydalio.model.ThreadModule

/**
 * Builder responsible for converting [BeaconChatItem] models into HTML fragments.
 */
class ChatItemHtmlBuilder(
    private val templateLoader: TemplateLoader,
    private val commonItemHtmlBuilder: CommonItemHtmlBuilder,
) {

    /**
     * Builds the info line with a fixed status phrase. When showMetadata is true, formatThreadInfo
     * also adds the toggleMetadata handler for this thread.
     */
    fun buildChatStartedHtml(
        item: BeaconChatItem,
        showMetadata: Boolean,
        timezone: String,
    ): String {
        val creator = item.creator
        return commonItemHtmlBuilder.formatThreadInfo(
            threadId = item.threadId,
            name = creator.displayName,
            showMetadata = showMetadata,
            infoSectionStatus = " started a chat",
            date = item.date,
            timezone = timezone,
        )
    }

    fun buildChatItemHtml(
        item: BeaconChatItem,
        previousThread: ThreadModule?,
        timezone: String,
        openLinks: Boolean,
    ): String {
        // This is computed before anything is appended because its emptiness drives the
        // showMetadata flag passed further down.
        val emailHtml = buildEmailInfoHtml(item, previousThread)
        val sb = StringBuilder()
        sb.append(commonItemHtmlBuilder.formatMessageType(item.threadId, item.messageType, item.validPhoto))
        val customerProfileLink = commonItemHtmlBuilder.buildCustomerProfileLink(item, openLinks)

        val senderRow = commonItemHtmlBuilder.formatSenderRow(
            item.validPhoto,
            customerProfileLink,
            item.creator.photoUrl,
            item.creator.name
        )
        sb.append(senderRow)
        // The toggle is added only when there is metadata to show. For example, a creator with no
        // email and no assignee or status change yields an empty section, so the info line gets no
        // toggle.
        sb.append(buildChatStartedHtml(item, emailHtml.isNotEmpty(), timezone))
        sb.append(emailHtml)
        sb.append(renderMessage(item.message))
        sb.append(commonItemHtmlBuilder.buildFooter())
        return sb.toString()
    }

    /**
     * Joins the email row with the assignee and status change rows compared against
     * previousThread. The result goes through runIfNotBlank, which wraps it in the metadata
     * section template.
     */
    fun buildEmailInfoHtml(item: BeaconChatItem, previousThread: ThreadModule?): String {
        val infoRows = commonItemHtmlBuilder.formatLabelledValue("Email", item.creator.email ?: "") +
            commonItemHtmlBuilder.buildAssigneeAndStatus(item, previousThread)
        return runIfNotBlank(infoRows) {
            String.format(templateLoader.threadMetadataSection(), infoRows)
        }
    }

    private fun renderMessage(body: String?): String =
        runIfNotBlank(body) {
            // The body is escaped here with the local escapeHtml rather than with
            // CommonItemHtmlBuilder.formatEscapedBody.
            String.format(templateLoader.threadTextSection(), escapeHtml(body ?: ""))
        }

    /**
     * The ampersand is replaced first so entities made by later replacements are not escaped
     * again. For example, "<" becomes "&lt;" and not "&amp;lt;".
     */
    private fun escapeHtml(text: String): String =
        text.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
}
