/*
 * Turns a domain Notification into a NotificationUi for a given time zone and keeps no state
 * between calls. mapToUi fills each field directly or through private resolvers. The actor name
 * becomes the title and a preview or view name the overview. The template text becomes the
 * subtitle, with some type labels stripped and tokens substituted. The creation time becomes a
 * TODAY, LAST_7_DAYS or EARLIER bucket through the injected DateCategorizer.
 */
package app.notifications

import app.datetime.DateCategorizer
import com.melvinia.mobile.lib.app.domain.notifications.model.Notification
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationType
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

class NotificationUiMapper(private val localDateTimeHelper: DateCategorizer = DateCategorizer()) {

    /**
     * Placeholders that may appear in textTemplate; replaceTokens walks them in declaration order
     * and matches each one case-sensitively.
     */
    private enum class TemplateToken(val value: String) {
        CREATOR("{creator}"),
        RECEIVER("{receiver}"),
        CONVERSATION_NUMBER("{conversationNumber}"),
        CHAT("{chat}"),
        MAILBOX("{mailbox}")
    }

    /**
     * Instant.parse throws when createdAt is not an ISO-8601 instant, and that exception leaves
     * this call.
     */
    fun mapToUi(notification: Notification, timeZone: TimeZone): NotificationUi {
        return NotificationUi(
            id = notification.id,
            convoId = notification.conversation?.id,
            mailboxId = notification.mailbox?.id,
            viewId = notification.view?.id,
            title = resolveActorName(notification),
            overview = resolveSubtitle(notification),
            subtitle = buildText(notification),
            isRead = notification.read,
            creatorInitials = notification.creator?.initials,
            photoUrl = notification.creator?.photoUrl,
            notificationPeriod = resolvePeriod(notification, timeZone),
            type = notification.type
        )
    }

    private fun resolvePeriod(notification: Notification, timeZone: TimeZone) =
        Instant.parse(notification.createdAt)
            .toLocalDateTime(timeZone)
            .let { localDateTime ->
                when {
                    // TODAY is tested first, so a notification from today never lands in
                    // LAST_7_DAYS, although it also passes that test.
                    localDateTimeHelper.isToday(localDateTime, timeZone) -> NotificationPeriod.TODAY
                    isInLast7Days(localDateTime, timeZone) -> NotificationPeriod.LAST_7_DAYS
                    else -> NotificationPeriod.EARLIER
                }
            }

    /**
     * The bound is inclusive and compares calendar dates, not hours: if today is the 10th, a
     * notification from the 3rd counts and one from the 2nd is EARLIER.
     */
    private fun isInLast7Days(localDateTime: LocalDateTime, timeZone: TimeZone): Boolean =
        localDateTime.date >= localDateTimeHelper.currentDateTimeIn(timeZone).date.minus(7, DateTimeUnit.DAY)

    /**
     * VIEW_ACCESS_GRANTED shows the view's name, and every other type shows the conversation
     * preview; either may be null.
     */
    private fun resolveSubtitle(notification: Notification): String? =
        when (notification.type) {
            NotificationType.VIEW_ACCESS_GRANTED -> notification.view?.name
            else -> notification.conversation?.preview
        }

    private fun resolveToken(notification: Notification, token: TemplateToken) =
        when (token) {
            TemplateToken.CREATOR -> ""            // The creator is dropped from the text
            // RECEIVER and CONVERSATION_NUMBER fall back to visible placeholder text when missing,
            // whereas MAILBOX collapses to an empty string.
            TemplateToken.RECEIVER -> notification.receiver?.alias ?: "Unknown User"
            TemplateToken.CONVERSATION_NUMBER -> notification.conversation?.number?.toString() ?: "[Unknown Conversation]"
            TemplateToken.MAILBOX -> notification.mailbox?.name ?: ""
            TemplateToken.CHAT -> "chat"
        }

    /**
     * Example: "{creator} replied in {conversationNumber}" with number 42 becomes " replied in
     * 42", and trim gives "replied in 42"; trim only strips the ends, so a token blanked
     * mid-sentence leaves its surrounding spaces.
     */
    private fun replaceTokens(notification: Notification, text: String): String {
        var replacedText: String = text
        // Replace the text template micro-tokens
        TemplateToken.entries.forEach { token ->
            replacedText = replacedText.replace(token.value, resolveToken(notification, token), false)
        }
        // Trim string
        return replacedText.trim()
    }

    private fun buildText(notification: Notification): String {

        // Scheduled and snooze notifications carry their label in the title,
        // so it is removed from the text template.

        var text = notification.textTemplate

        // Removal ignores case and drops every occurrence, e.g. "Scheduled reply sent in
        // {conversationNumber}" ends as "sent in 42", while resolveActorName shows the label as
        // the title.
        when (notification.type) {
            NotificationType.SCHEDULED_REPLY_SENT -> text = text.replace("Scheduled reply", "", true)
            NotificationType.SCHEDULED_FORWARD_SENT -> text = text.replace("Scheduled forward", "", true)
            NotificationType.CONVERSATION_SNOOZE_ENDED -> text = text.replace("Snooze", "", true)
            else -> {
                // do nothing
            }
        }

        // Finally, replaced conversation token with values & trim string
        return replaceTokens(notification, text)
    }

    private fun resolveActorName(notification: Notification): String? {
        return when (notification.type) {
            // These types fall back to "Unidentified Visitor" when the creator is null or its
            // alias is empty; the types in the else branch may return null.
            NotificationType.CUSTOMER_REPLY_UNASSIGNED,
            NotificationType.CUSTOMER_REPLY_USER,
            NotificationType.CUSTOMER_REPLY_TEAM,
            NotificationType.CUSTOMER_REPLY_OTHER,
            NotificationType.NEW_CONVERSATION -> (notification.creator?.alias ?: "").ifEmpty { "Unidentified Visitor" }
            NotificationType.SCHEDULED_REPLY_SENT -> "Scheduled reply"
            NotificationType.SCHEDULED_FORWARD_SENT -> "Scheduled forward"
            NotificationType.CONVERSATION_SNOOZE_ENDED -> "Snooze"
            else -> notification.creator?.alias
        }
    }

    companion object
}
