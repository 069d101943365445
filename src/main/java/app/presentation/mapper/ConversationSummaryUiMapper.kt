/*
 * Builds the row model for the conversation list from a conversation plus its extra data: next
 * event, presence, assignee and tags. Status, user and tag conversion go to the injected mappers.
 * The date column prefers a pending snooze or send-later event, shown in the user's time zone.
 * Without such an event it uses the stored display date, or a formatted update time when that is
 * empty. The time type records whether the date refers to such an event or falls back to creation
 * time.
 */
package app.presentation.mapper

import app.result2.isSameYear
import app.result2.isToday
import app.result2.timeUntil
import app.strings.StringProvider
import app.util.AndroidDateUtils
import com.melvinia.domain.model.conversation.NextEvent
import com.melvinia.domain.model.conversation.NextEventType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.ConversationSummaryUi
import com.melvinia.presentation.model.ConversationTimeTypeUi
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
import net.melvinia.android.R
import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.domain.conversations.details.model.PresenceUi

class ConversationSummaryUiMapper(
    private val statusUiMapper: StatusUiMapper,
    private val userUiMapper: UserUiMapper,
    private val tagUiMapper: TagUiMapper,
    private val androidDateUtils: AndroidDateUtils,
    private val androidResources: StringProvider,
    private val locale: Locale = Locale.US,
) {

    companion object

    /**
     * Matches the event type's string form to a ConversationTimeTypeUi entry by name, ignoring
     * case. A null event, or a type with no entry of that name, yields CREATED_AT.
     */
    private fun toConversationTimeType(event: NextEvent?): ConversationTimeTypeUi {
        val eventType = event?.type ?: return ConversationTimeTypeUi.CREATED_AT

        return ConversationTimeTypeUi.entries.find {
            it.name.equals(eventType.toString(), ignoreCase = true)
        } ?: ConversationTimeTypeUi.CREATED_AT
    }

    /**
     * The when has no else branch, so it must cover every NextEventType, and a new type needs a
     * label here.
     */
    private fun nextEventLabel(type: NextEventType) = when (type) {
        NextEventType.SNOOZE -> androidResources.getString(R.string.snoozed)
        NextEventType.SEND_LATER -> androidResources.getString(R.string.scheduled)
    }

    private fun formatNextEvent(event: NextEvent, id: ZoneId): String {
        // Keeps the same instant but expresses it in the user's zone, so the day and month shown
        // are the user's.
        val time = event.time.withZoneSameInstant(id)
        val label = nextEventLabel(event.type)
        val value = when {
            time.isToday() -> {
                // Today: remaining minutes below one hour, otherwise rounded hours
                val duration = time.timeUntil()
                when {
                    // Below one hour, whole minutes are shown and truncated: 59 minutes 59 seconds
                    // gives 59.
                    duration.toHours() < 1 -> {
                        val amount = duration.toMinutes().toInt()
                        "$amount ${androidResources.getPlural(R.plurals.minutes, amount)}"
                    }

                    else -> {
                        // From one hour up, minutes are rounded to the nearest hour rather than
                        // truncated: 90 minutes is 1.5, shown as 2; 89 minutes is about 1.48,
                        // shown as 1.
                        val hours = duration.toMinutes().toDouble() / 60

                        val amount = hours.roundToInt()
                        "$amount ${androidResources.getPlural(R.plurals.hours, amount)}"
                    }
                }
            }

            time.isSameYear() -> {
                // 'Sep 18'
                DateTimeFormatter.ofPattern("MMM d", locale).format(time)
            }

            else -> {
                // 'Sep 18, 2018'
                DateTimeFormatter.ofPattern("MMM d, yyyy", locale).format(time)
            }
        }
        // Joins label and value with a space, e.g. the snoozed string followed by "3 hours" or
        // "Sep 18".
        return "$label $value"
    }

    private fun previewText(
        extra: ConversationWithExtra,
        id: ZoneId,
    ): String {
        val nextEvent = extra.nextEvent
        val conversation = extra.conversation

        // Order matters: a pending event overrides the stored display date, and a null or empty
        // display date falls back to formatting updatedAt.
        return when {
            nextEvent != null -> formatNextEvent(nextEvent, id)
            conversation.displayDate.isNullOrEmpty() -> androidDateUtils.formatDate(conversation.updatedAt)
            else -> conversation.displayDate
        }
    }

    fun toSummaryUi(
        conversationWithExtra: ConversationWithExtra,
        userTimeZoneId: ZoneId,
    ): ConversationSummaryUi {

        val conversation = conversationWithExtra.conversation

        // Nullable fields get defaults: attachments becomes false, threads 0, and customer and
        // preview become empty; a null status stays null.
        return ConversationSummaryUi(
            id = IdLong(conversation.id),
            mailboxId = IdLong(conversation.mailboxId),
            customerName = conversation.customer.orEmpty(),
            subject = conversation.displaySubject,
            hasAttachments = conversation.attachments ?: false,
            state = conversation.state,
            status = conversation.status?.let { status -> statusUiMapper.toStatusUi(status) },
            numThreads = conversation.threads ?: 0,
            presence = conversationWithExtra.presence.map(PresenceUi.Companion::from),
            assignee = userUiMapper.toUserUiFromDto(conversationWithExtra.assignee),
            needsAttentionReason = conversation.needsAttentionReason,
            preview = conversation.preview ?: "",
            displayDate = previewText(conversationWithExtra, userTimeZoneId),
            timeType = toConversationTimeType(conversationWithExtra.nextEvent),
            tags = tagUiMapper.toTagUisFromV2(conversationWithExtra.tags)
        )
    }
}
