/*
 * Turns a conversation's thread modules and header data into one HTML string. Every public entry
 * point that renders threads goes through generateThreads. generateThreads walks the threads in
 * order and hands each one, with the thread after it, to the line item, note, chat or message
 * renderer chosen by its ThreadType. renderConversation and renderThreadsWithoutHeader put the
 * result into the conversation template after a header or an empty string, while renderThreads
 * returns the bare thread HTML. The header is built from notices, the headerStart template, sorted
 * tags and custom fields, and the tag, custom field and subject text is passed through escapeHtml
 * before it is formatted in.
 */
package app.sydalio.render

import app.conversation.html.TemplateLoader
import app.relativetime.runIfNotBlank
import com.melvinia.library.sydalio.model.BeaconChatItem
import com.melvinia.library.sydalio.model.ContentThreadType
import com.melvinia.library.sydalio.model.ConversationItem
import com.melvinia.library.sydalio.model.CustomFieldItem
import com.melvinia.library.sydalio.model.LineItem
import com.melvinia.library.sydalio.model.MessageItem
import com.melvinia.library.sydalio.model.NoteItem
import com.melvinia.library.sydalio.model.NoticeItem
import com.melvinia.library.sydalio.model.NoticeItemAction
import com.melvinia.library.sydalio.model.NoticeItemIcon
import com.melvinia.library.sydalio.model.NoticeItemType
import com.melvinia.library.sydalio.model.TagItem
import com.melvinia.library.sydalio.model.ThreadModule
import com.melvinia.library.sydalio.model.ThreadType
import java.util.Locale

/**
 * The injected renderers are only selected per thread; this class has no mutable fields of its
 * own, so nothing carries over from one render call to the next.
 */
class ConversationHtmlBuilder(
        private val templateLoader: TemplateLoader,
        private val lineItemBuilder: LineItemBuilder,
        private val messageItemBuilder: MessageHtmlRenderer,
        private val noteItemHtmlBuilder: NoteHtmlRenderer,
        private val chatItemHtmlBuilder: ChatItemHtmlBuilder
) {

    /**
     * Returns only the joined thread HTML, with no conversation template or header. The parameter
     * order differs from generateThreads, which takes isSimplificationEnabled second.
     */
    fun renderThreads(
            conversationThreads: List<ThreadModule>,
            showMessageDetails: Boolean,
            timezone: String,
            attachmentTokenExpired: Boolean,
            isSimplificationEnabled: Boolean,
            isImageClickProcessorEnabled: Boolean
    ): String {
        return generateThreads(
                conversationThreads,
                isSimplificationEnabled,
                showMessageDetails,
                timezone,
                attachmentTokenExpired,
                isImageClickProcessorEnabled
        )
    }

    /**
     * Fills the conversation template with the header first and the threads second through
     * String.format, so the template's positional placeholders must follow that order.
     */
    fun renderConversation(
            conversation: ConversationItem,
            conversationThreads: List<ThreadModule>,
            showMessageDetails: Boolean,
            timezone: String,
            attachmentTokenExpired: Boolean,
            isSimplificationEnabled: Boolean,
            isImageClickProcessorEnabled: Boolean
    ): String {
        return templateLoader.conversation().format(
                renderHeader(conversation),
                generateThreads(
                        conversationThreads,
                        isSimplificationEnabled,
                        showMessageDetails,
                        timezone,
                        attachmentTokenExpired,
                        isImageClickProcessorEnabled
                )
        )
    }

    /**
     * Passes an empty string as the header and always disables simplification for the threads.
     */
    fun renderThreadsWithoutHeader(
            conversationThreads: List<ThreadModule>,
            showMessageDetails: Boolean,
            timezone: String,
            attachmentTokenExpired: Boolean,
            isImageClickProcessorEnabled: Boolean
    ): String {
        return templateLoader.conversation().format(
                "",
                generateThreads(
                        conversationThreads,
                        false,
                        showMessageDetails,
                        timezone,
                        attachmentTokenExpired,
                        isImageClickProcessorEnabled
                )
        )
    }

    /**
     * Can be called on its own; it wraps the notices, header start, tags and custom fields in a
     * div with class headers.
     */
    fun renderHeader(conversation: ConversationItem): String {
        return wrapInDiv("headers") {
            buildHeader(conversation)
        }
    }

    private fun generateThreads(
            conversationThreads: List<ThreadModule>,
            isSimplificationEnabled: Boolean,
            showMessageDetails: Boolean,
            timezone: String,
            attachmentTokenExpired: Boolean,
            isImageClickProcessorEnabled: Boolean
    ): String {
        // Each thread is rendered with the thread after it, which goes to every renderer except
        // the line item one; getOrNull gives null past the end.
        val stringBuilder = StringBuilder()
        for (i in conversationThreads.indices) {
            val nextThread = conversationThreads.getOrNull(i + 1)
            // Only the final thread can be expanded, and only while the attachment token is valid.
            // With three threads and a valid token, index 2 gets true and indices 0 and 1 get
            // false; with an expired token all three get false.
            val expandLastThread = !attachmentTokenExpired && nextThread == null
            stringBuilder.append(
                    generateThreadModule(
                            conversationThreads[i],
                            nextThread,
                            isSimplificationEnabled,
                            showMessageDetails,
                            timezone,
                            expandLastThread,
                            isImageClickProcessorEnabled
                    )
            )
        }
        return stringBuilder.toString()
    }

    @Suppress("LongParameterList")
    private fun generateThreadModule(
            thread: ThreadModule,
            nextThread: ThreadModule?,
            isSimplificationEnabled: Boolean,
            showMessageDetails: Boolean,
            timeZone: String,
            expandLastThread: Boolean,
            isImageClickProcessorEnabled: Boolean
    ): String {
        // data() is cast to the model matching the type, and NOTE and BEACONNOTE share the note
        // renderer. Any other type falls to the message renderer, so its data must be a
        // MessageItem or the cast throws ClassCastException.
        return when (thread.type()) {
            ThreadType.LINE_ITEM -> lineItemBuilder.renderLineItem(thread.data() as LineItem, timeZone)
            ThreadType.NOTE, ThreadType.BEACONNOTE -> noteItemHtmlBuilder.renderNote(
                    thread.data() as NoteItem,
                    nextThread,
                    timeZone,
                    isSimplificationEnabled
            )
            ThreadType.BEACONCHAT -> chatItemHtmlBuilder.buildChatItemHtml(
                    thread.data() as BeaconChatItem,
                    nextThread,
                    timeZone,
                    isSimplificationEnabled
            )
            else -> messageItemBuilder.renderFullMessage(
                    thread.data() as MessageItem,
                    nextThread,
                    isSimplificationEnabled,
                    showMessageDetails,
                    timeZone,
                    expandLastThread,
                    isImageClickProcessorEnabled
            )
        }
    }

    /**
     * Notices come before the header start, and the closing header tag is appended last so tags
     * and custom fields sit inside it; empty tag or custom field lists add nothing.
     */
    private fun buildHeader(conversation: ConversationItem) = buildString {
        append(buildNotices(conversation))
        append(formatHeader(conversation.number, conversation.status, conversation.subject, conversation.reversedThreads))
        if (conversation.tags.isNotEmpty()) append(generateTagsBlock(conversation.tags))
        if (conversation.customFields.isNotEmpty()) append(generateCustomFieldsBlock(conversation.customFields))
        append("</header>")
    }

    /**
     * Collects up to three notices in a fixed order (snooze, expired, missing email) and wraps
     * them in one container.
     */
    private fun buildNotices(conversation: ConversationItem): String {
        val snoozeNotice = buildSnoozeNotice(conversation)
        // The Learn more action is attached only when sourceType is present and yields a URL;
        // otherwise the expired notice shows without an action.
        val expiredBlogChatNotice = if (conversation.shouldShowExpiredConversationNotice()) {
            NoticeItem(
                    type = NoticeItemType.WARNING,
                    message = "The conversation has ended and new replies are locked.",
                    action = conversation.sourceType?.getExpiredConversationUrl()?.let {
                        NoticeItemAction.ClickableTextAction(
                                "Learn more",
                                """openExternalLink("$it")"""
                        )
                    },
                    icon = NoticeItemIcon.WARNING
            )
        } else null

        // The missing email notice is only shown when the expired conversation notice is not
        val missingEmailNotice = if (expiredBlogChatNotice == null && conversation.shouldShowMissingEmailNotice()) {
            NoticeItem(
                    type = NoticeItemType.WARNING,
                    message = "A customer email is required to reply to this conversation.<br><br>",
                    action = NoticeItemAction.ClickableTextAction(
                            "Add email",
                            """openCustomerProfile(${conversation.primaryCustomerId})"""
                    ),
                    icon = NoticeItemIcon.WARNING
            )
        } else null

        // ifEmpty turns an empty join into null, so with no notices orEmpty returns an empty
        // string instead of an empty container div.
        val noticesText = listOfNotNull(snoozeNotice, expiredBlogChatNotice, missingEmailNotice)
                .joinToString("") { it.html() }
                .ifEmpty { null }
        return noticesText?.let {
            wrapInDiv("header-notices-container") {
                it
            }
        }.orEmpty()
    }

    /**
     * With no snooze status there is no notice; the snooze message and cancellation text are used
     * as given, without escaping.
     */
    private fun buildSnoozeNotice(conversation: ConversationItem): NoticeItem? {
        return conversation
                .snoozeStatusItem
                ?.run {
                    NoticeItem(
                            type = NoticeItemType.SNOOZED,
                            message = this.getHtmlMessage(),
                            action = NoticeItemAction.WholeNoticeClickableAction("openSnoozeDialog()"),
                            postActionMessage = this.cancellationText,
                            icon = NoticeItemIcon.CLOCK
                    )
                }
    }

    /**
     * trimIndent runs on the string after the content is inserted, so lines of multi-line content
     * also count when the common indent is measured.
     */
    private fun wrapInDiv(className: String, htmlAction: () -> String): String {
        return """
        <div class='$className'>
            ${htmlAction()}
        </div>
        """.trimIndent()
    }

    private fun formatHeader(number: Int, status: String, subject: String?, reversedThreads: Boolean): String {
        // joinToString uses its default separator, so classes a and b become 'a', 'b'.
        val directionClass = ContentThreadType.cssClasses.joinToString { "'$it'" }
        // Arguments are positional: class list, reversal flag, number, raw status, then the status
        // uppercased with Locale.US so the device locale cannot change it ('pending' gives PENDING
        // even under a Turkish locale), then the escaped subject, with null subject treated as
        // empty.
        return templateLoader.headerStart().format(
                directionClass,
                reversedThreads,
                number,
                status,
                status.uppercase(Locale.US),
                escapeHtml(subject.orEmpty())
        )
    }

    /**
     * Each field is passed through runIfNotBlank on its value, and the joined result goes through
     * runIfNotBlank again before the headerCustomFields wrapper is applied.
     */
    private fun generateCustomFieldsBlock(customFields: List<CustomFieldItem>): String {
        val customFieldBlock = generateCustomFields(customFields)
        return runIfNotBlank(customFieldBlock) {
            templateLoader.headerCustomFields().format(customFieldBlock)
        }
    }

    private fun generateCustomFields(customFields: List<CustomFieldItem>): String {
        // Fields are joined with no separator, in the order given.
        return customFields.joinToString("") { generateCustomField(it) }
    }

    private fun generateCustomField(customField: CustomFieldItem): String {
        return runIfNotBlank(customField.value) {
            templateLoader.headerCustomFieldItem().format(escapeHtml(customField.name), escapeHtml(customField.value))
        }
    }

    private fun generateTagsBlock(tags: List<TagItem>): String {
        // Tags are sorted by name with plain String ordering, which is case-sensitive: Zeta comes
        // before alpha because uppercase letters sort first.
        return templateLoader.headerTags().format(generateTags(tags.sortedBy { it.name }))
    }

    private fun generateTags(tags: List<TagItem>): String {
        return tags.joinToString("") {
            // headerTag takes text color, background color, then name, and each is escaped because
            // all three land in markup.
            templateLoader.headerTag().format(escapeHtml(it.textColor), escapeHtml(it.bgColor), escapeHtml(it.name))
        }
    }

    /**
     * Escapes both quote kinds so the result is safe inside single- or double-quoted attributes.
     * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null stays null, and
     * String.format prints that as "null".
     */
    private fun escapeHtml(text: String?): String? = text?.let { value ->
        buildString {
            // Escaping is not idempotent: text already holding &amp; becomes &amp;amp;, so each
            // value must be escaped exactly once.
            value.forEach { c ->
                when (c) {
                    '&' -> append("&amp;")
                    '<' -> append("&lt;")
                    '>' -> append("&gt;")
                    '"' -> append("&quot;")
                    '\'' -> append("&#39;")
                    else -> append(c)
                }
            }
        }
    }
}
