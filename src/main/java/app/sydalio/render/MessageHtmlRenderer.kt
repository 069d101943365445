/*
 * Builds the HTML for one message in a conversation thread by joining small sections, each filled
 * from a TemplateLoader template with String.format. renderFullMessage is the entry point. It
 * works out a status class, then appends every section in a fixed order: bounce and type rows,
 * avatar, info line, metadata headers, toggles, draft notice, body, attachments, opened time,
 * editor, forward links, workflow and merge notes, and footer. Each section method returns an
 * empty string when it does not apply, so the join simply leaves that section out. Names and
 * labels from the message pass through escapeHtml before they go into a template.
 */
package app.sydalio.render

import app.conversation.html.TemplateLoader
import app.relativetime.AndroidDateUtils
import app.relativetime.runIfNotBlank
import com.melvinia.library.sydalio.model.CreatorItem
import com.melvinia.library.sydalio.model.MessageItem
import com.melvinia.library.sydalio.model.ThreadActionItem
import com.melvinia.library.sydalio.model.ThreadModule
import com.melvinia.library.sydalio.model.isSocial
import java.util.regex.Pattern

class MessageHtmlRenderer(
        private val templateLoader: TemplateLoader,
        private val sydalioDateUtils: AndroidDateUtils,
        private val commonItemHtmlBuilder: CommonItemHtmlBuilder,
) {
    /**
     * The first matching branch wins. An AI-generated draft therefore gets "support-agent-ai"
     * before the plain draft check runs, and a scheduled forward gets "scheduledForward" before
     * "scheduledReply". This value only drives the action text in renderItemBody; the row's status
     * class comes from resolveStatusClass.
     */
    private fun resolveMessageType(item: MessageItem): String = when {
        item.aiGenerated && item.isDraft() -> "support-agent-ai"
        item.isScheduled() && item.isForward() -> "scheduledForward"
        item.isScheduled() -> "scheduledReply"
        item.isForwardDraft() -> "forwardDraft"
        item.isDraft() -> "draft"
        item.isPhone() -> "note"
        item.isReview() -> "tc"
        item.isMessage -> "reply"
        else -> item.messageType
    }

    /**
     * A null text becomes the literal "null" through toString(). "&" is replaced first so the
     * entities made by later replacements are not escaped again: "<b>" becomes "&lt;b&gt;", not
     * "&amp;lt;b&amp;gt;".
     */
    private fun escapeHtml(text: String?): String = text.toString()
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")

    fun renderCreator(item: CreatorItem?): String {
        if (item == null) {
            return ""
        }
        return String.format(templateLoader.threadEditedBySection(), escapeHtml(item.name))
    }

    /**
     * A "forwardparent" message gets the forwarded section, plus a "Show forwarded conversation"
     * link when an ID exists. A "forwardchild" message gets only a "Show original conversation"
     * link, and only with an ID. Every other type yields "".
     */
    fun renderForwardLink(messageType: String, linkedConversationId: Long?): String {
        var result: String = if (messageType == "forwardparent") {
            templateLoader.threadForwardedSection() +
                    if (linkedConversationId != null) {
                        String.format(templateLoader.threadForwardLink(), linkedConversationId, "Show forwarded conversation")
                    } else {
                        ""
                    }
        } else {
            ""
        }
        if (messageType == "forwardchild" && linkedConversationId != null) {
            result += String.format(templateLoader.threadForwardLink(), linkedConversationId, "Show original conversation")
        }
        return result
    }

    fun renderMergedAction(item: ThreadActionItem?): String {
        if (item?.`type` == "merged") {
            return templateLoader.threadMergedSection() ?: ""
        }
        return ""
    }

    /**
     * Headers are built once and wrapped in the metadata section only through runIfNotBlank.
     */
    fun renderHeaderSection(messageItem: MessageItem, module: ThreadModule?): String {
        val headers = renderHeaders(messageItem, module)
        return runIfNotBlank(headers) {
            String.format(templateLoader.threadMetadataSection(), headers)
        }
    }

    fun renderOpenedAt(item: MessageItem, relative: Boolean, timezone: String): String {
        if (item.isOpened) {
            return String.format(templateLoader.threadOpenedSection(), sydalioDateUtils.formatRelative(item.openedAt, relative, timezone))
        }
        return ""
    }

    fun renderDraftNotice(item: MessageItem, showDraft: Boolean): String {
        if (item.state == "draft" && showDraft && !item.isScheduled()) {
            // threadId is passed twice because it fills two placeholders in the draft template.
            return String.format(templateLoader.draftSection(), item.threadId, item.threadId)
        }
        return ""
    }

    fun renderItemBody(
            item: MessageItem,
            timezone: String,
            showOriginalAuthor: Boolean,
            showSender: Boolean,
            showBanner: Boolean,
            ratingHtml: String?,
    ): String {
        val isCurrentUser = item.creator.isCurrentUser
        // The original-author marker needs both the item flag and the caller's showOriginalAuthor.
        val isAuthorValue = item.isFromOriginalAuthor && showOriginalAuthor
        val formattedText = commonItemHtmlBuilder.messageTypeAction(resolveMessageType(item), isCurrentUser, isAuthorValue)

        // The options toggle appears only when the banner flag and showSender both hold.
        // renderFullMessage passes in a banner flag that already requires a hidable or scheduled
        // item.
        val threadIdLabel = if (showBanner && showSender) {
            String.format(templateLoader.threadOptionsToggle(), item.threadId)
        } else {
            ""
        }

        // The rating HTML is passed only when showSender is true; otherwise an empty string takes
        // its place.
        return commonItemHtmlBuilder.formatThreadInfo(
                item.threadId,
                item.creator.name ?: "",
                true,
                threadIdLabel,
                formattedText,
                item.date,
                timezone,
                if (showSender) ratingHtml else "",
                item.scheduledFor)
    }

    fun renderPhoneLabel(messageType: String): String {
        if (messageType == "phone") {
            return templateLoader.threadMetadataPhoneCall() ?: ""
        }
        return ""
    }

    /**
     * Both branches build the same profile link. Only social sources use the source row, which
     * also receives item.source.
     */
    fun renderSenderAvatar(item: MessageItem, showSender: Boolean): String {
        return if (item.source.isSocial()) {
            val customerProfileLink = commonItemHtmlBuilder.buildCustomerProfileLink(item, showSender)
            commonItemHtmlBuilder.formatSourceRow(item.hasPhoto, customerProfileLink, item.creator.photoUrl, item.creator.name, item.source)
        } else {
            val customerProfileLink = commonItemHtmlBuilder.buildCustomerProfileLink(item, showSender)
            commonItemHtmlBuilder.formatSenderRow(item.hasPhoto, customerProfileLink, item.creator.photoUrl, item.creator.name)
        }
    }

    fun renderWorkflowAction(messageItem: MessageItem): String {
        val threadAction: ThreadActionItem? = messageItem.threadAction
        if (threadAction != null &&
                (threadAction.type?.contains("automatic-workflow") == true || threadAction.type?.contains("manual-workflow") == true)) {
            // The reluctant ".+?" makes "**a** and **b**" yield "a" and "b" as separate matches
            // instead of one span from the first "**" to the last. With no match, capture stays ""
            // and the section is still rendered with an empty name.
            val pattern = Pattern.compile("\\*\\*(.+?)\\*\\*")
            val matcher = pattern.matcher(threadAction.text ?: "")

            // Keeps the last bold (**...**) segment of the action text
            var capture = ""
            while (matcher.find()) {
                capture = matcher.group(1) ?: ""
            }
            // The label comes from the raw messageType, so any type other than a forward or "note"
            // reads "Email".
            return String.format(templateLoader.threadWorkflowSection(), resolveTypeLabel(messageItem.messageType), escapeHtml(capture))
        }
        return ""
    }

    /**
     * The checks run in order of precedence. Scheduled beats everything, including drafts. A
     * hidden state and a "forwardparent" type both give "hidden", so a parent forward is hidden
     * whatever its state. Example: type "message", state "draft", not scheduled gives "draft", not
     * "reply". Unmatched types pass through unchanged.
     */
    fun resolveStatusClass(threadType: String, state: String, aiGenerated: Boolean, scheduled: Boolean): String {
        if (scheduled) {
            return "scheduled"
        }
        if (aiGenerated && state == "draft") {
            return "support-agent-ai"
        }
        if (state == "draft") {
            return "draft"
        }
        if (state == "hidden" ||
                threadType == "forwardparent") {
            return "hidden"
        }
        if (threadType == "forwardchild") {
            return "forward"
        }
        if (threadType == "phone") {
            return "note"
        }
        if (state == "review") {
            return "tc"
        }

        if (threadType == "message") {
            return "reply"
        }
        return threadType
    }

    /**
     * "phone", "message" and every other unlisted type fall through to "Email".
     */
    fun resolveTypeLabel(threadType: String): String = when (threadType) {
        "forwardchild" -> "Forward"
        "forwardparent" -> "Forward"
        "note" -> "Note"
        else -> "Email"
    }

    fun renderFullMessage(
            item: MessageItem,
            module: ThreadModule?,
            showSender: Boolean,
            showOpenedAt: Boolean,
            timezone: String,
            showOriginalAuthor: Boolean,
            showBanner: Boolean,
    ): String {
        // This holds the status class from resolveStatusClass, not the raw type. The raw
        // item.messageType is still used below for the phone, forward and header sections.
        val messageType = resolveStatusClass(item.messageType, item.state, item.aiGenerated, item.isScheduled())

        // The order of the joined pieces is their order in the output. renderDraftNotice receives
        // showSender as its showDraft flag.
        val result = commonItemHtmlBuilder.formatBouncedRow(item.hasBounceState, item.isReview(), item.isBounced(), item.bounce, showSender) +
                commonItemHtmlBuilder.formatMessageType(item.threadId, messageType, item.hasPhoto) +
                renderSenderAvatar(item, showSender) +
                renderItemBody(item, timezone, showOriginalAuthor, showSender, shouldShowBanner(item, showBanner), item.ratingButtonHtml) +
                renderHeaderSection(item, module) +
                commonItemHtmlBuilder.formatToggleRow(item.threadId, item.hasBounceState, item.isReview(), showSender) +
                renderPhoneLabel(item.messageType) +
                renderDraftNotice(item, showSender) +
                commonItemHtmlBuilder.formatEscapedBody(item.message) +
                commonItemHtmlBuilder.formatAttachments(item.attachments) +
                renderOpenedAt(item, showOpenedAt, timezone) +
                renderCreator(item.editedBy) +
                renderForwardLink(item.messageType, item.linkedConversationId) +
                renderWorkflowAction(item) +
                renderMergedAction(item.threadAction) +
                commonItemHtmlBuilder.buildFooter()

        return result
    }

    /**
     * Headers come out as From, then assignee and status, then To, Cc and Bcc. Any part that does
     * not apply adds nothing.
     */
    fun renderHeaders(item: MessageItem, module: ThreadModule?): String =
            renderFromLine(item) +
                    commonItemHtmlBuilder.buildAssigneeAndStatus(item, module) +
                    renderAddressList("To", item.to) +
                    renderAddressList("Cc", item.cc) +
                    renderAddressList("Bcc", item.bcc)

    fun renderLabeledAddress(label: String, value: String?): String {
        return runIfNotBlank(value) {
            String.format(templateLoader.threadMetadataItem(), escapeHtml(label), escapeHtml(value))
        }
    }

    /**
     * Only the entry at index 0 carries the label; later entries get an empty label. For "To" with
     * ["a","b"], the rows are ("To","a") and ("","b"). The label is tied to index 0, not to the
     * first entry that actually renders. A null list yields "".
     */
    fun renderAddressList(label: String, list: List<String?>?): String {
        val builder = StringBuilder()
        list?.forEachIndexed { index, value ->
            builder.append(renderLabeledAddress(if (index == 0) label else "", value))
        }
        return builder.toString()
    }

    /**
     * A non-blank alias wins over everything and is shown with an " (Alias)" suffix. Customer
     * messages without an alias show the creator's email, using "" when it is missing. All other
     * messages get no From line.
     */
    fun renderFromLine(item: MessageItem): String {
        return if (!item.aliasUsed.isNullOrBlank()) {
            renderLabeledAddress("From", item.aliasUsed + " (Alias)")
        } else if (item.messageType == "customer") {
            commonItemHtmlBuilder.formatLabelledValue("Email", item.creator.email ?: "")
        } else {
            ""
        }
    }

    /**
     * This is the same as showBanner && (isHidable() || isScheduled()).
     */
    fun shouldShowBanner(item: MessageItem, showBanner: Boolean): Boolean {
        return (item.isHidable() && showBanner) || (item.isScheduled() && showBanner)
    }

    companion object
}
