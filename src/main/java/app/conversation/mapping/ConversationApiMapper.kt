/*
 * Converts a domain conversation, with its threads, customers and scheduling details, into the
 * response objects of the Android API layer, and turns raw API strings for ticket source type and
 * expiration status back into domain enums. toApiConversation drives the outbound path: it builds
 * the details block and the thread page, and hands each nested object to a private helper that
 * maps one type. Most enum fields cross the boundary through findByName, which pairs constants by
 * name, ignoring case, and substitutes a per-field fallback instead of failing. Dates become
 * strings through the injected IsoDateFormatter. The two parse functions log unmatched input and
 * store the raw value on the fallback constant.
 */
package app.conversation.mapping

import app.date.IsoDateFormatter
import app.logging.GlobalLogger
import app.mapper2.TicketSourceMapper
import app.tag.mapping.toApiTag
import com.melvinia.api.model.response.AddressApi
import com.melvinia.api.model.response.ChatEntryApi
import com.melvinia.api.model.response.ChatTypeApi
import com.melvinia.api.model.response.CustomerPropertyApi
import com.melvinia.api.model.response.CustomerPropertyOptionApi
import com.melvinia.api.model.response.CustomerPropertySourceApi
import com.melvinia.api.model.response.CustomerPropertyTypeApi
import com.melvinia.api.model.response.EmailApi
import com.melvinia.api.model.response.EmailLocationApi
import com.melvinia.api.model.response.PhoneApi
import com.melvinia.api.model.response.PhoneLocationApi
import com.melvinia.api.model.response.WebsiteApi
import com.melvinia.api.model.response.conversation.AssigneeTypeApi
import com.melvinia.api.model.response.conversation.CreatedByTypeApi
import com.melvinia.api.model.response.conversation.ExpirationStatusApi
import com.melvinia.api.model.response.conversation.NextEventTypeApi
import com.melvinia.api.model.response.conversation.TicketSourceTypeApi
import com.melvinia.api.model.response.conversation.TicketSourceViaApi
import com.melvinia.api.model.response.conversation.TicketStateApi
import com.melvinia.api.model.response.conversation.TicketStatusApi
import com.melvinia.api.model.response.conversation.TicketTypeApi
import com.melvinia.api.model.response.conversation.thread.ConversationChangesApi
import com.melvinia.api.model.response.conversation.thread.CustomAppApi
import com.melvinia.api.model.response.conversation.thread.ForwardSourceTypeApi
import com.melvinia.api.model.response.conversation.thread.RatingTypeApi
import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.conversation.thread.ThreadActionTypeApi
import com.melvinia.api.model.response.conversation.thread.ThreadAttachmentStateApi
import com.melvinia.api.model.response.conversation.thread.ThreadChangeApi
import com.melvinia.api.model.response.conversation.thread.ThreadChangeTypeApi
import com.melvinia.api.model.response.conversation.thread.ThreadStateApi
import com.melvinia.api.model.response.conversation.thread.ThreadTypeApi
import com.melvinia.api.model.response.customer.CustomerApi
import com.melvinia.api.model.response.customer.GenderApi
import com.melvinia.api.model.response.customer.PhotoTypeApi
import com.melvinia.api.model.response.customer.SocialProfileApi
import com.melvinia.api.model.response.customer.SocialProfileTypeApi
import com.melvinia.domain.model.ChatEntry
import com.melvinia.domain.model.CustomerProperty
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.conversation.Assignee
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.CreatedBy
import com.melvinia.domain.model.conversation.TicketExpiration
import com.melvinia.domain.model.conversation.TicketExpirationStatus
import com.melvinia.domain.model.conversation.TicketSource
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.thread.Bounce
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.conversation.thread.RatingType
import com.melvinia.domain.model.conversation.thread.Scheduled
import com.melvinia.domain.model.conversation.thread.ThreadAction
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.conversation.thread.ThreadCustomer
import com.melvinia.domain.model.conversation.thread.ThreadRating
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.SocialProfile
import net.melvinia.android.api.responses.conversations.ApiAssignee
import net.melvinia.android.api.responses.conversations.ApiAttachment
import net.melvinia.android.api.responses.conversations.ApiBounce
import net.melvinia.android.api.responses.conversations.ApiConversation
import net.melvinia.android.api.responses.conversations.ApiConversationCustomField
import net.melvinia.android.api.responses.conversations.ApiConversationDetails
import net.melvinia.android.api.responses.conversations.ApiConversationThread
import net.melvinia.android.api.responses.conversations.ApiConversationThreadAction
import net.melvinia.android.api.responses.conversations.ApiConversationThreadCreator
import net.melvinia.android.api.responses.conversations.ApiConversationThreadCustomer
import net.melvinia.android.api.responses.conversations.ApiConversationThreadSource
import net.melvinia.android.api.responses.conversations.ApiConversationThreads
import net.melvinia.android.api.responses.conversations.ApiExpiration
import net.melvinia.android.api.responses.conversations.ApiNextEvent
import net.melvinia.android.api.responses.conversations.ApiPrimaryCustomer
import net.melvinia.android.api.responses.conversations.ApiRating
import net.melvinia.android.api.responses.conversations.ApiRatingHtml
import net.melvinia.android.api.responses.conversations.ApiSnoozeDetails

/**
 * Maps domain conversation models to their API representations and parses API values back
 * into domain enums.
 */
class ConversationApiMapper(
    private val dateTimeMapper: IsoDateFormatter,
    private val ticketSourceMapper: TicketSourceMapper
) {

    /**
     * Public entry point. Details and threads are mapped independently, so a conversation whose
     * threadPage is null still gets full details plus the empty thread result from mapThreads.
     */
    fun toApiConversation(item: Conversation): ApiConversation = ApiConversation(
        details = mapConversationDetails(item),
        threads = mapThreads(item.threadPage)
    )

    /**
     * Each enum field goes through findByName and then sends the matched API constant's value. For
     * example, a status with no same-named TicketStatusApi constant is sent as
     * TicketStatusApi.NONE's value. primaryCustomer is always present: when the conversation has
     * no primary customer, or that customer has no id, its id is -1L. nextSchedule is built with
     * the same field mapping as mapScheduled.
     */
    private fun mapConversationDetails(conversation: Conversation) = ApiConversationDetails(
        id = conversation.id.requireValue(),
        type = findByName(conversation.type, TicketTypeApi.UNKNOWN).value,
        viewId = conversation.folderId.requireValue(),
        number = conversation.number.toInt(),
        status = findByName(conversation.status, TicketStatusApi.NONE).value,
        subject = conversation.subject,
        displaySubject = conversation.displaySubject,
        mailboxId = conversation.mailboxId.requireValue(),
        tags = conversation.tags.map {
            // map keeps the list order, so tags reach the API in the same order as the domain
            // list.
            it.toApiTag()
        },
        fields = conversation.customFields.map { field ->
            ApiConversationCustomField(
                id = field.id.requireValue(),
                name = field.name,
                value = field.value
            )
        },
        primaryCustomer = ApiPrimaryCustomer(
            id = conversation.primaryCustomer?.id?.requireValue() ?: -1L,
            entryId = conversation.primaryCustomer?.entryId?.valueOrNull()
        ),
        assignee = mapAssignee(conversation.assignee),
        customers = conversation.customers.map { customer -> mapCustomer(customer) },
        threads = conversation.threadCount.toLong(),
        cc = conversation.ccEmails,
        bcc = conversation.bccEmails,
        following = conversation.isFollowing,
        state = findByName(conversation.state, TicketStateApi.UNKNOWN).value,
        mostRecentCustomerId = conversation.mostRecentCustomerId.requireValue(),
        aliasUsed = conversation.aliasUsed,
        aliases = conversation.aliases,
        source = conversation.source?.let { source -> mapThreadSource(source) },
        expiration = conversation.expiration?.let { expiration -> mapExpiration(expiration) },
        snooze = conversation.snoozeDetails?.let { snoozeDetails ->
            ApiSnoozeDetails(
                snoozedBy = snoozeDetails.snoozedByUserId.requireValue(),
                snoozedUntil = dateTimeMapper.formatDateTime(snoozeDetails.snoozedUntil),
                unsnoozeOnCustomerReply = snoozeDetails.unsnoozeOnCustomerReply
            )
        },
        nextEvent = conversation.nextEvent?.let { nextEvent ->
            ApiNextEvent(
                time = dateTimeMapper.formatDateTime(nextEvent.time),
                eventType = findByName(nextEvent.type, NextEventTypeApi.SNOOZE).value,
                userId = nextEvent.userId.requireValue(),
                cancelOnCustomerReply = nextEvent.cancelOnCustomerReply
            )
        },
        nextSchedule = conversation.nextSchedule?.let { nextSchedule ->
            ScheduledApi(
                scheduledBy = nextSchedule.scheduledBy.requireValue(),
                sendAsId = nextSchedule.sendAsId?.valueOrNull(),
                createdAt = dateTimeMapper.formatDateTime(nextSchedule.createdAt),
                scheduledFor = dateTimeMapper.formatDateTime(nextSchedule.scheduledFor),
                unscheduleOnCustomerReply = nextSchedule.unscheduleOnCustomerReply
            )
        }
    )

    /**
     * Public so a thread page can be mapped on its own, for example when loading further pages.
     * pages and count are widened to Long.
     */
    fun mapThreads(page: ConversationThreadPage?): ApiConversationThreads = when (page) {
        // A missing page becomes an object with zero pages, zero count and an empty list, rather
        // than a null threads field.
        null -> ApiConversationThreads(0, 0, emptyList())
        else -> ApiConversationThreads(
            pages = page.pages.toLong(),
            count = page.count.toLong(),
            items = page.items.map { thread -> mapThread(thread) }
        )
    }

    /**
     * createdBy and source are always mapped. Every nullable part maps only when present and
     * otherwise stays null. Unlike the other enum fields, customApp receives the matched
     * CustomAppApi constant itself, not its value.
     */
    private fun mapThread(thread: ConversationThread): ApiConversationThread = ApiConversationThread(
        id = thread.id.requireValue(),
        type = findByName(thread.type, ThreadTypeApi.UNKNOWN).value,
        status = findByName(thread.status, TicketStatusApi.NONE).value,
        preview = thread.preview,
        state = findByName(thread.state, ThreadStateApi.UNKNOWN).value,
        assignee = thread.assignee?.let { mapAssignee(it) },
        body = thread.body,
        creator = mapCreator(thread.createdBy),
        originalCreator = thread.originalCreator?.let { mapCreator(it) },
        source = mapThreadSource(thread.source),
        createdAt = dateTimeMapper.formatDateTime(thread.createdAt),
        openedAt = thread.openedAt?.let { dateTimeMapper.formatDateTime(it) },
        action = thread.action?.let { mapThreadAction(it) },
        bounce = thread.bounce?.let { mapBounce(it) },
        to = thread.toEmails,
        attachments = thread.attachments.map { mapAttachment(it) },
        cc = thread.ccEmails,
        bcc = thread.bccEmails,
        customer = thread.customer?.let { mapThreadCustomer(it) },
        aliasUsed = thread.emailAliasUsed,
        aliases = thread.aliases,
        linkedConversationId = thread.linkedConversationId,
        fromType = findByName(thread.fromForwardType, ForwardSourceTypeApi.UNKNOWN).value,
        changes = mapChanges(thread),
        rating = thread.rating?.let { mapRating(it) },
        scheduled = thread.scheduled?.let { mapScheduled(it) },
        customApp = findByName(thread.customApp, CustomAppApi.UNKNOWN)
    )

    /**
     * The change type is matched by name against ThreadChangeTypeApi with first, not findByName.
     * first throws NoSuchElementException when no constant matches, so every domain change type
     * needs a same-named API constant.
     */
    private fun mapChanges(thread: ConversationThread): List<ThreadChangeApi> = thread.changes.map { change ->
        ThreadChangeApi(
            _typeValue = ThreadChangeTypeApi.values().first { it.name.equals(change.type.toString(), true) }.value,
            text = change.text,
            convo = change.takeIf { change.conversationId.isInitialized && change.threadId.isInitialized }?.let {
                // convo is built only when both conversationId and threadId are initialized. If
                // either one is not, convo is null and requireValue is never called on it.
                ConversationChangesApi(
                    id = change.conversationId.requireValue(),
                    threadId = change.threadId.requireValue()
                )
            }
        )
    }

    /**
     * createdAt is passed through as-is rather than through dateTimeMapper, unlike the thread
     * dates. size is widened to Long, and an unmatched state falls back to VALID.
     */
    private fun mapAttachment(attachment: ThreadAttachment): ApiAttachment = ApiAttachment(
        id = attachment.id.requireValue(),
        createdAt = attachment.createdAt,
        mimeType = attachment.mimeType,
        filename = attachment.filename,
        width = attachment.width,
        height = attachment.height,
        attachmentState = findByName(attachment.state, ThreadAttachmentStateApi.VALID).value,
        size = attachment.size.toLong()
    )

    /**
     * Used both for the conversation-level source, which is optional, and for each thread's
     * source, which is required. An unmatched type or via becomes UNKNOWN on its own,
     * independently of the other.
     */
    private fun mapThreadSource(source: TicketSource): ApiConversationThreadSource = ApiConversationThreadSource(
        type = findByName(source.type, TicketSourceTypeApi.UNKNOWN).value,
        via = findByName(source.via, TicketSourceViaApi.UNKNOWN).value
    )

    /**
     * first and last come from the name's firstName and lastName. email, photoUrl and displayName
     * are copied unchanged.
     */
    private fun mapThreadCustomer(customer: ThreadCustomer): ApiConversationThreadCustomer =
        ApiConversationThreadCustomer(
            id = customer.id.requireValue(),
            first = customer.name.firstName,
            last = customer.name.lastName,
            email = customer.email,
            photoUrl = customer.photoUrl,
            displayName = customer.displayName
        )

    /**
     * A null action text is sent as an empty string, and an unmatched action type falls back to
     * DEFAULT.
     */
    private fun mapThreadAction(action: ThreadAction) = ApiConversationThreadAction(
        type = findByName(action.type, ThreadActionTypeApi.DEFAULT).value,
        text = action.text ?: ""
    )

    private fun mapBounce(bounce: Bounce) = ApiBounce(
        code = bounce.code,
        reason = bounce.reason,
        error = bounce.error
    )

    /**
     * Used for both createdBy and originalCreator. An unmatched creator type falls back to
     * UNKNOWN.
     */
    private fun mapCreator(creator: CreatedBy): ApiConversationThreadCreator = ApiConversationThreadCreator(
        id = creator.id.requireValue(),
        type = findByName(creator.type, CreatedByTypeApi.UNKNOWN).value,
        email = creator.email,
        alias = creator.alias,
        photoUrl = creator.photoUrl,
        displayName = creator.displayName
    )

    /**
     * Serves both the conversation assignee, which is always mapped, and a thread's assignee,
     * which is mapped only when present. An unmatched type becomes UNASSIGNED, and a null email is
     * sent as an empty string.
     */
    private fun mapAssignee(assignee: Assignee) = ApiAssignee(
        id = assignee.id.requireValue(),
        first = assignee.name.firstName,
        last = assignee.name.lastName,
        type = findByName(assignee.type, AssigneeTypeApi.UNASSIGNED).value,
        email = assignee.email ?: ""
    )

    /**
     * The API object takes both name styles: _firstName and _lastName from name.first and
     * name.last, and _first and _last from name.firstName and name.lastName. _conversations is
     * always null here. createdAt and updatedAt are formatted only when present.
     */
    private fun mapCustomer(customer: Customer) = CustomerApi(
        id = customer.id.requireValue(),
        age = customer.age,
        _firstName = customer.name.first,
        _first = customer.name.firstName,
        _lastName = customer.name.last,
        _last = customer.name.lastName,
        _genderValue = findByName(customer.gender, GenderApi.UNKNOWN).value,
        jobTitle = customer.jobTitle,
        location = customer.location,
        organization = customer.organization,
        _photoTypeValue = findByName(customer.photoType, PhotoTypeApi.UNKNOWN).value,
        photoUrl = customer.photoUrl,
        createdAt = customer.createdAt?.let { dateTimeMapper.formatDateTime(it) },
        updatedAt = customer.updatedAt?.let { dateTimeMapper.formatDateTime(it) },
        background = customer.background,
        properties = customer.properties.map { mapCustomerProperty(it) },
        emails = customer.emails.map { mapEmail(it) },
        phones = customer.phones.map { mapPhone(it) },
        chats = customer.chats.map { mapChat(it) },
        socialProfiles = customer.socialProfiles.map { mapSocialProfile(it) },
        websites = customer.websites.map {
            // Website id and value are copied directly, with no requireValue unwrapping, unlike
            // emails and phones.
            WebsiteApi(
                id = it.id,
                value = it.value
            )
        },
        address = customer.address?.let {
            // A missing address stays null rather than becoming an empty AddressApi.
            AddressApi(
                lines = it.lines,
                city = it.city,
                state = it.state,
                postalCode = it.postalCode,
                country = it.country
            )
        },
        _conversations = null,
        displayName = customer.displayName
    )

    /**
     * An email location with no same-named EmailLocationApi constant falls back to OTHER, and the
     * isDefault flag is carried over.
     */
    private fun mapEmail(email: Email) = EmailApi(
        id = email.id.requireValue(),
        value = email.value,
        _locationValue = findByName(email.location, EmailLocationApi.OTHER).value,
        isDefault = email.isDefault
    )

    /**
     * An unmatched phone location falls back to OTHER.
     */
    private fun mapPhone(phone: Phone) = PhoneApi(
        id = phone.id.requireValue(),
        _locationValue = findByName(phone.location, PhoneLocationApi.OTHER).value,
        value = phone.value
    )

    /**
     * The chat id is passed as-is, and an unmatched chat type falls back to OTHER.
     */
    private fun mapChat(entry: ChatEntry) = ChatEntryApi(
        id = entry.id,
        _typeValue = findByName(entry.type, ChatTypeApi.OTHER).value,
        value = entry.value
    )

    /**
     * options uses a safe call, so a null option list stays null while an empty list stays empty.
     * The two cases remain distinct in the API object. An unmatched type falls back to UNKNOWN.
     */
    private fun mapCustomerProperty(property: CustomerProperty) = CustomerPropertyApi(
        _typeValue = findByName(property.type, CustomerPropertyTypeApi.UNKNOWN).value,
        slug = property.slug,
        name = property.name,
        value = property.value,
        text = property.text,
        source = property.source?.let { source ->
            CustomerPropertySourceApi(
                name = source.name
            )
        },
        lastUpdated = property.lastUpdated?.let { dateTimeMapper.formatDateTime(it) },
        options = property.options?.map { option ->
            CustomerPropertyOptionApi(
                id = option.id,
                label = option.label
            )
        }
    )

    /**
     * An unmatched social profile type falls back to OTHER, and the profile id is copied directly.
     */
    private fun mapSocialProfile(profile: SocialProfile) = SocialProfileApi(
        id = profile.id,
        _typeValue = findByName(profile.type, SocialProfileTypeApi.OTHER).value,
        url = profile.url
    )

    /**
     * The when has no else branch, so adding a RatingType constant stops compilation until a
     * branch is added here. The chosen RatingTypeApi constant's code is what gets sent.
     */
    private fun mapRating(rating: ThreadRating) = ApiRating(
        _code = when (rating.type) {
            RatingType.GOOD -> RatingTypeApi.GOOD
            RatingType.OK -> RatingTypeApi.OK
            RatingType.BAD -> RatingTypeApi.BAD
        }.code,
        comments = rating.comments,
        customerId = rating.customerId.requireValue(),
        accessibilityLabel = rating.accessibilityLabel,
        html = ApiRatingHtml(
            default = rating.htmlDefault,
            dark = rating.htmlDark
        )
    )

    /**
     * Maps a thread's scheduled send. sendAsId is optional and unwrapped with valueOrNull, and
     * both timestamps go through dateTimeMapper.
     */
    private fun mapScheduled(scheduled: Scheduled) = ScheduledApi(
        scheduledBy = scheduled.scheduledBy.requireValue(),
        sendAsId = scheduled.sendAsId?.valueOrNull(),
        createdAt = dateTimeMapper.formatDateTime(scheduled.createdAt),
        scheduledFor = dateTimeMapper.formatDateTime(scheduled.scheduledFor),
        unscheduleOnCustomerReply = scheduled.unscheduleOnCustomerReply
    )

    /**
     * The domain status's toString is compared with each ExpirationStatusApi value, not its name,
     * which differs from findByName. A null status becomes ACTIVE silently. A non-null status that
     * matches no value also becomes ACTIVE, but is logged.
     */
    private fun mapExpiration(expiration: TicketExpiration): ApiExpiration {
        val status = expiration.status
        // Matched against the API value; an unknown status falls back to ACTIVE and is logged
        val api = status?.let { ExpirationStatusApi.values().firstOrNull { it.value.equals(status.toString(), true) } }
            ?: ExpirationStatusApi.ACTIVE.also { fallback ->
                if (status != null) {
                    // originalValue is written onto the ACTIVE enum constant, a single shared
                    // instance. The raw status therefore stays visible to every later reader of
                    // that constant until another fallback overwrites it.
                    fallback.originalValue = status
                    GlobalLogger.debug(
                        "Unknown enum with value \"$status\" explicitly mapped to fallback value ($fallback) for class " +
                            ExpirationStatusApi::class.java.simpleName
                    )
                }
            }
        // Only the status is carried into ApiExpiration. The domain expiration's other data is not
        // used here.
        return ApiExpiration(
            status = api.value
        )
    }

    // Finds the enum constant whose name matches the given enum's name, ignoring case
    private inline fun <reified T : Enum<T>> findByName(type: Enum<*>?, fallback: T): T =
        type?.let { enumValues<T>().firstOrNull { it.name.equals(type.toString(), true) } } ?: fallback

    // region Conversation Parsing
    fun parseTicketSourceType(type: String?): TicketSourceType {
        // Null, empty or whitespace-only input returns UNKNOWN at once. No logging happens and no
        // originalValue is recorded.
        val value = type?.takeIf { !it.isBlank() } ?: return TicketSourceType.UNKNOWN
        // Comparison is against each constant's value, ignoring case, so input differing from a
        // value only in letter case still matches.
        val api = TicketSourceTypeApi.values().firstOrNull { it.value.equals(value, true) }
            ?: TicketSourceTypeApi.UNKNOWN.also { fallback ->
                fallback.originalValue = value
                // Only input that is non-blank but unrecognized reaches this log. The raw string
                // is also stored on the shared UNKNOWN constant.
                GlobalLogger.debug(
                    "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class " +
                        TicketSourceTypeApi::class.java.simpleName
                )
            }
        // The conversion to the domain enum is delegated. A null result from ticketSourceMapper
        // becomes UNKNOWN, so callers never receive null.
        return ticketSourceMapper.toTicketSourceType(api) ?: TicketSourceType.UNKNOWN
    }

    /**
     * Public counterpart of mapExpiration: raw API text in, domain enum out. ACTIVE is the
     * fallback at both stages.
     */
    fun parseExpirationStatus(status: String?): TicketExpirationStatus {
        // takeIf runs on the nullable string, and isNullOrBlank covers both null and blank. value
        // is null exactly when no lookup should happen.
        val value = status.takeIf { !it.isNullOrBlank() }
        // A value equal, ignoring case, to some ExpirationStatusApi value selects that constant.
        // Otherwise ACTIVE is used, with logging only when value was non-null.
        val api = value?.let { ExpirationStatusApi.values().firstOrNull { it.value.equals(value, true) } }
            ?: ExpirationStatusApi.ACTIVE.also { fallback ->
                if (value != null) {
                    // As in mapExpiration, the raw text is stored on the shared ACTIVE constant
                    // before logging.
                    fallback.originalValue = value
                    GlobalLogger.debug(
                        "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class " +
                            ExpirationStatusApi::class.java.simpleName
                    )
                }
            }
        // The API constant's toString, which is its name unless that enum overrides it, is matched
        // to TicketExpirationStatus names, ignoring case. If there is no same-named domain
        // constant, the result is ACTIVE.
        return TicketExpirationStatus.values().find {
            it.name.equals(api.toString(), true)
        } ?: TicketExpirationStatus.ACTIVE
    }
    // endregion
}
