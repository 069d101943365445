/*
 * Sorts notification kinds into conversation, chat and mailbox groups using three private sets in
 * the companion object, which the instance predicates query. The groups overlap only where chat
 * kinds are also mailbox kinds. Every constant except UNKNOWN belongs to either the conversation
 * group or the mailbox group, never both.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

enum class NotificationType {
    NEW_CONVERSATION,
    CONVERSATION_ASSIGNED_USER,
    CUSTOMER_REPLY_USER,
    CUSTOMER_REPLY_UNASSIGNED,
    CONVERSATION_UPDATED_USER,
    CONVERSATION_ASSIGNED_OTHER,
    CUSTOMER_REPLY_OTHER,
    CONVERSATION_UPDATED_UNASSIGNED,
    CONVERSATION_UPDATED_OTHER,
    CONVERSATION_ASSIGNED_TEAM,
    CUSTOMER_REPLY_TEAM,
    CONVERSATION_UPDATED_TEAM,
    CONVERSATION_UPDATED_FOLLOW,
    CONVERSATION_MENTIONED_USER,
    CONVERSATION_MENTIONED_TEAM,
    NEW_CHAT,
    NEW_CHAT_REPLY,
    CHAT_ASSIGNED,
    CONVERSATION_SNOOZE_CLEARED_BY_USER,
    CONVERSATION_SNOOZE_ENDED,
    SCHEDULED_REPLY_SENT,
    SCHEDULED_FORWARD_SENT,
    NEW_SCHEDULED_CONVERSATION,
    VIEW_ACCESS_GRANTED,
    /**
     * UNKNOWN is in no set, so all three predicates return false for it.
     */
    UNKNOWN;

    /**
     * Each predicate is a set membership test, so a new constant needs a matching set entry,
     * otherwise every predicate returns false for it.
     */
    fun isChatType(): Boolean = chatTypes.contains(this)
    fun isConversationType(): Boolean = conversationTypes.contains(this)
    fun isMailboxType(): Boolean = mailboxTypes.contains(this)

    companion object {
        private val conversationTypes =
            setOf(
                NEW_CONVERSATION,
                CONVERSATION_ASSIGNED_USER,
                CUSTOMER_REPLY_USER,
                CUSTOMER_REPLY_UNASSIGNED,
                CONVERSATION_UPDATED_USER,
                CONVERSATION_ASSIGNED_OTHER,
                CUSTOMER_REPLY_OTHER,
                CONVERSATION_UPDATED_UNASSIGNED,
                CONVERSATION_UPDATED_OTHER,
                CONVERSATION_ASSIGNED_TEAM,
                CUSTOMER_REPLY_TEAM,
                CONVERSATION_UPDATED_TEAM,
                CONVERSATION_UPDATED_FOLLOW,
                CONVERSATION_MENTIONED_USER,
                CONVERSATION_MENTIONED_TEAM,
                CONVERSATION_SNOOZE_CLEARED_BY_USER,
                CONVERSATION_SNOOZE_ENDED,
                SCHEDULED_REPLY_SENT,
                SCHEDULED_FORWARD_SENT,
                NEW_SCHEDULED_CONVERSATION
            )

        private val chatTypes =
            setOf(
                NEW_CHAT,
                NEW_CHAT_REPLY,
                CHAT_ASSIGNED
            )

        // Holds the three chat kinds plus VIEW_ACCESS_GRANTED, so NEW_CHAT passes both isChatType
        // and isMailboxType, while VIEW_ACCESS_GRANTED is mailbox-only.
        private val mailboxTypes =
            setOf(
                NEW_CHAT,
                NEW_CHAT_REPLY,
                CHAT_ASSIGNED,
                VIEW_ACCESS_GRANTED
            )
    }
}
