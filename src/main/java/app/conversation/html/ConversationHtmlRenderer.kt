/*
 * Builds HTML for conversation threads by giving one template loader, HTML encoder and relative
 * time formatter to a set of item builders, then sending every public call to a single
 * ConversationHtmlBuilder. The CommonItemHtmlBuilder is shared by the message, note and chat
 * builders, so it has to be built before them. Each public method only renames its flags to the
 * builder's parameter names and returns whatever the builder returns.
 */
package app.conversation.html

import app.sydalio.render.ChatItemHtmlBuilder
import app.sydalio.render.CommonItemHtmlBuilder
import app.sydalio.render.ConversationHtmlBuilder
import app.sydalio.render.LineItemBuilder
import app.sydalio.render.MessageHtmlRenderer
import app.sydalio.render.NoteHtmlRenderer
import app.relativetime.DefaultRelativeTimeFormatter
import com.melvinia.library.sydalio.model.ConversationItem
import com.melvinia.library.sydalio.model.ThreadModule

class ConversationHtmlRenderer(
    templateLoader: TemplateLoader,
    htmlEncoder: HtmlEncoder
) {
    /**
     * One formatter instance is shared by the common, line and message builders.
     */
    private val cssStyles = DefaultRelativeTimeFormatter()

    /**
     * Declared before the message, note and chat builders because Kotlin runs property
     * initializers in declaration order. Moved below them, it would still be null when they are
     * constructed.
     */
    private val threadRenderer = CommonItemHtmlBuilder(templateLoader, htmlEncoder, cssStyles)

    private val itemRenderer = LineItemBuilder(templateLoader, cssStyles)

    private val bodyRenderer = MessageHtmlRenderer(templateLoader, cssStyles, threadRenderer)

    private val footerRenderer = NoteHtmlRenderer(templateLoader, threadRenderer)

    private val headerRenderer = ChatItemHtmlBuilder(templateLoader, threadRenderer)

    /**
     * Combines the four item builders; every public method below delegates to this one instance.
     */
    private val threadListRenderer = ConversationHtmlBuilder(
        templateLoader = templateLoader,
        lineItemBuilder = itemRenderer,
        messageItemBuilder = bodyRenderer,
        noteItemHtmlBuilder = footerRenderer,
        chatItemHtmlBuilder = headerRenderer
    )

    /**
     * Flags are mapped by name: showHeader to showMessageDetails, isOffline to
     * attachmentTokenExpired, showAttachments to isSimplificationEnabled and isExpanded to
     * isImageClickProcessorEnabled.
     */
    fun renderThreads(
        conversationThreads: List<ThreadModule>,
        showHeader: Boolean,
        timezone: String,
        isOffline: Boolean,
        showAttachments: Boolean,
        isExpanded: Boolean
    ) = threadListRenderer.renderThreads(
        conversationThreads = conversationThreads,
        showMessageDetails = showHeader,
        timezone = timezone,
        attachmentTokenExpired = isOffline,
        isSimplificationEnabled = showAttachments,
        isImageClickProcessorEnabled = isExpanded
    )

    /**
     * Uses the same flag mapping as renderThreads and also passes the conversation item itself.
     */
    fun renderConversation(
        conversation: ConversationItem,
        conversationThreads: List<ThreadModule>,
        showHeader: Boolean,
        timezone: String,
        isOffline: Boolean,
        showAttachments: Boolean,
        isExpanded: Boolean
    ) = threadListRenderer.renderConversation(
        conversation = conversation,
        conversationThreads = conversationThreads,
        showMessageDetails = showHeader,
        timezone = timezone,
        attachmentTokenExpired = isOffline,
        isSimplificationEnabled = showAttachments,
        isImageClickProcessorEnabled = isExpanded
    )

    /**
     * Calls the variant without a header. Here showAttachments feeds isImageClickProcessorEnabled,
     * and no simplification flag is passed.
     */
    fun renderThreadsSummary(
        conversationThreads: List<ThreadModule>,
        showHeader: Boolean,
        timezone: String,
        isOffline: Boolean,
        showAttachments: Boolean
    ) = threadListRenderer.renderThreadsWithoutHeader(
        conversationThreads = conversationThreads,
        showMessageDetails = showHeader,
        timezone = timezone,
        attachmentTokenExpired = isOffline,
        isImageClickProcessorEnabled = showAttachments
    )

}
