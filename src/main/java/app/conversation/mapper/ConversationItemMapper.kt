/*
 * Turns conversation API responses into the UI models used for a conversation: the thread list,
 * the reply target and the conversation item. toConversationItem builds its result from several
 * helpers: custom fields go through mapCustomFields, toCustomFieldItem and resolveDropdownValue,
 * tags through toTagItem, the source through SourceTypeMapper, and expiration through
 * parseExpirationStatus. Snooze status blocks the calling thread while it reads the session and
 * fetches the snoozing user. The mapper keeps no mutable state of its own; everything comes in
 * through the constructor or the call arguments.
 */
package app.conversation.mapper

import app.conversation.html.HtmlEncoder
import app.keys.MailboxRepository
import app.keys.SessionRepository
import app.presentation.mapper.SnoozeUiMapper
import app.strings.StringProvider
import app.time.FutureTimeFormatter
import com.melvinia.api.model.response.conversation.ExpirationStatusApi
import com.melvinia.domain.model.conversation.SnoozeDetails
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.alias
import com.melvinia.library.sydalio.model.ConversationItem
import com.melvinia.library.sydalio.model.CustomFieldItem
import com.melvinia.library.sydalio.model.ExpirationStatusItem
import com.melvinia.library.sydalio.model.SnoozeStatusItem
import com.melvinia.library.sydalio.model.SourceTypeItem
import com.melvinia.library.sydalio.model.TagItem
import com.melvinia.library.sydalio.model.ThreadModule
import kotlinx.coroutines.runBlocking
import net.melvinia.android.R
import net.melvinia.android.api.responses.conversations.ApiConversationCustomField
import net.melvinia.android.api.responses.conversations.ApiConversationDetails
import net.melvinia.android.api.responses.conversations.ApiConversationThread
import net.melvinia.android.api.responses.conversations.ApiTag
import net.melvinia.android.data.model.fields.CustomFieldType
import net.melvinia.android.data.model.fields.CustomFieldWithOptions
import app.logging.GlobalLogger

class ConversationItemMapper(
    private val htmlEncoder: HtmlEncoder,
    private val futureTimeFormatter: FutureTimeFormatter,
    private val snoozeDetailsPreferenceTextMapper: SnoozeUiMapper,
    private val resources: StringProvider,
    private val sessionRepository: SessionRepository,
    private val mailboxRepository: MailboxRepository,
    private val threadModuleConverter: ThreadItemMapper,
    private val sourceTypeItemMapper: SourceTypeMapper
) {

    /**
     * Returns one ThreadModule per input thread, in the same order. A thread counts as a customer
     * message when its creator id equals customerId.
     */
    fun mapThreads(
        items: List<ApiConversationThread>,
        customerId: Long,
        timezone: String,
        shouldShowFullDate: Boolean
    ): List<ThreadModule> {
        return items.map { threadApi ->
            val isCustomerMessage = threadApi.creator.id == customerId

            threadModuleConverter.toThreadItem(
                threadApi,
                isCustomerMessage,
                timezone,
                shouldShowFullDate
            )
        }
    }

    /**
     * The reply goes to the first thread in list order that is not a "lineitem", has a non-null
     * state and is published. The recipient address comes separately, from the last
     * customer-created thread. For example, with threads [lineitem, published email, customer
     * note], the target is the email thread and emailTo is the customer note's creator email.
     */
    fun buildReplyTarget(items: List<ApiConversationThread>): ReplyTarget {

        fun ApiConversationThread.isNotTypeLineItem() = this.type != "lineitem"

        // Only checks that state is non-null; no particular state value is required.
        fun ApiConversationThread.threadHasSpamState() = this.state != null

        fun ApiConversationThread.threadIsPublished() = this.isPublished()

        val threadToReplyTo: ApiConversationThread? = items
            .firstOrNull {
                it.isNotTypeLineItem() && it.threadHasSpamState() && it.threadIsPublished()
            }

        return if (threadToReplyTo != null) {
            // Reversing the list lets firstOrNull find the last customer-created thread. If there
            // is none, or its creator has no email, emailTo becomes an empty string.
            val customerThread = items
                .reversed()
                .firstOrNull { it.isCreatorACustomer() }

            val customerEmailTo = customerThread?.creator?.email.orEmpty()

            ReplyTarget.fromThread(threadToReplyTo, customerEmailTo)
        } else {
            // Used when no thread passes all three filters, including when the list is empty.
            ReplyTarget.empty()
        }
    }

    fun toConversationItem(
        apiConversationDetails: ApiConversationDetails,
        customFieldsWithOptions: List<CustomFieldWithOptions>,
        isMuted: Boolean,
        snoozeDetails: SnoozeDetails?,
        timezone: String,
        snoozeShouldShowRelative: Boolean = false
    ): ConversationItem {

        // False when the customers list is empty.
        val hasEmails = apiConversationDetails.customers.any { it.hasEmails }
        val customFields =
            mapCustomFields(apiConversationDetails.fields, customFieldsWithOptions)
        // A null tags list gives no tags, and tags without a defaultStyle are dropped.
        val tags = apiConversationDetails.tags.orEmpty().mapNotNull(::toTagItem)

        // Null when the source or its type is missing, and also when SourceTypeMapper has no item
        // for the type.
        fun sourceType(): SourceTypeItem? =
            apiConversationDetails.source?.type?.let { value ->
                sourceTypeItemMapper.toSourceTypeItem(value)
            }

        fun snoozeStatus(
            details: SnoozeDetails?,
            timeZoneId: String,
            showRelativeFormat: Boolean
        ): SnoozeStatusItem? {
            if (details != null) {
                // The labels are localized, and cancellationText depends on whether the snooze
                // ends when the customer replies.
                fun snoozeItem(
                    snoozeUser: String?,
                    snoozedUntil: String
                ) = SnoozeStatusItem(
                    snoozedByAlias = snoozeUser,
                    formattedTime = snoozedUntil,
                    snoozedUntilText = resources.getString(R.string.snoozed_until),
                    cancellationText = snoozeDetailsPreferenceTextMapper.getSnoozeIfNoReplyText(
                        details.unsnoozeOnCustomerReply
                    )
                )

                // Only the name of the snoozing user depends on the session; the item is built either way
                val currentUser = runBlocking {
                    // Without session user info the alias stays null, but the snooze item is still
                    // returned.
                    val userInfo = sessionRepository.userInfoStore.get()

                    if (userInfo != null) {
                        val snoozeUser = mailboxRepository.fetchUser(
                            IdLong<Mailbox>(apiConversationDetails.mailboxId),
                            details.snoozedByUserId
                        )
                        // The current user's id and the localized "you" string are passed to
                        // alias. A null result from fetchUser leaves the alias null.
                        snoozeUser?.alias(currentUserId = userInfo.id,  currentUserText = resources.getString(
                            R.string.you
                        ))
                    } else {
                        null
                    }
                }

                // showRelativeFormat is passed through as the is12Hour argument of the formatter.
                return snoozeItem(
                    snoozeUser = currentUser,
                    snoozedUntil = futureTimeFormatter.format(
                        futureTime = details.snoozedUntil,
                        timezone = timeZoneId,
                        is12Hour = showRelativeFormat
                    )
                )
            } else {
                return null
            }
        }

        // The subject is HTML-encoded, and reversedThreads takes its value from isMuted.
        return ConversationItem(
            number = apiConversationDetails.number,
            status = apiConversationDetails.status,
            subject = htmlEncoder.encode(apiConversationDetails.displaySubject),
            primaryCustomerId = apiConversationDetails.primaryCustomer.id,
            hasAnyCustomerEmails = hasEmails,
            sourceType = sourceType(),
            tags = tags,
            customFields = customFields,
            expirationStatus = parseExpirationStatus(apiConversationDetails.expiration?.status),
            reversedThreads = isMuted,
            snoozeStatusItem = snoozeStatus(snoozeDetails, timezone, snoozeShouldShowRelative)
        )
    }

    /**
     * A null list gives an empty result. Each API field is paired with the first options entry
     * whose conversationsFields id equals the field id; a field with no match gets null options.
     */
    private fun mapCustomFields(
        customFields: List<ApiConversationCustomField>?,
        customFieldsWithOptions: List<CustomFieldWithOptions>
    ): List<CustomFieldItem> {
        val fields = customFields ?: return emptyList()

        return fields.mapNotNull { field ->
            val fieldOptions =
                customFieldsWithOptions
                    .firstOrNull {
                        field.id == it.customFieldConversation.conversationsFields.id
                    }

            toCustomFieldItem(field, fieldOptions)
        }
    }

    private fun toCustomFieldItem(
        field: ApiConversationCustomField,
        fieldOptions: CustomFieldWithOptions?
    ): CustomFieldItem? {
        // A field that fails isValid returns null, so mapNotNull leaves it out.
        if (field.isValid()) {
            val fieldType =
                fieldOptions?.customFieldConversation?.mailboxField?.type

            // The value is resolved from the option labels only when options were found and the
            // mailbox field type is DROPDOWN; otherwise the API field's value is used unchanged.
            fun rawValue(): String =
                if (fieldOptions != null && fieldType == CustomFieldType.DROPDOWN) {
                    resolveDropdownValue(fieldOptions)
                } else {
                    field.value
                }

            return CustomFieldItem(
                id = field.id!!,
                name = field.name!!,
                value = rawValue()
            )
        }
        return null
    }

    /**
     * The value comes from the stored conversationsFields entry, not from the API field. It is
     * parsed as a Long and matched against option ids. For example, the value "12" with options
     * whose ids are 7 and 12 yields the label of option 12. A null, blank or unmatched value
     * yields "".
     */
    private fun resolveDropdownValue(fieldOptions: CustomFieldWithOptions): String {
        val value = fieldOptions.customFieldConversation.conversationsFields.value

        fun findDropdownOption(): Boolean =
            !value.isNullOrBlank() && fieldOptions.options.any {
                it.id == value.toLong()
            }

        return if (findDropdownOption()) {
            fieldOptions.options.firstOrNull { it.id == value!!.toLong() }?.label ?: ""
        } else {
            ""
        }
    }

    // Unknown statuses fall back to ACTIVE
    private fun parseExpirationStatus(expirationStatus: String?): ExpirationStatusItem {
        // Matching is case-insensitive on each constant's value. A null or unmatched status falls
        // back to ACTIVE, but only an unmatched non-null status records originalValue and logs.
        val expirationStatusApi = expirationStatus?.let { status ->
            ExpirationStatusApi.values().find { it.value.equals(status, ignoreCase = true) }
        } ?: ExpirationStatusApi.ACTIVE.also {
            if (expirationStatus != null) {
                it.originalValue = expirationStatus

                GlobalLogger.debug(
                    "Unknown enum with value \"$expirationStatus\" explicitly mapped to fallback value ($it) for class ${ExpirationStatusApi::class.java.simpleName}"
                )
            }
        }

        // The API constant is matched to the UI enum by comparing its toString with each item
        // name, ignoring case. A name with no counterpart also becomes ACTIVE.
        return ExpirationStatusItem.values().find {
            it.name.equals(
                expirationStatusApi.toString(),
                ignoreCase = true
            )
        }
            ?: ExpirationStatusItem.ACTIVE
    }

    /**
     * Returns null when the tag has no defaultStyle. Otherwise the colors come from the style's
     * background and text fills.
     */
    private fun toTagItem(apiTag: ApiTag): TagItem? {
        return apiTag.defaultStyle?.let {
            TagItem(
                id = apiTag.id,
                name = apiTag.name,
                bgColor = it.background.fill,
                textColor = it.text.fill
            )
        }
    }
}
