/*
 * Notification types matched against the server's PascalCase type strings by NotificationApi.type,
 * which ignores case, so "newchat" still resolves to NEW_CHAT. originalValue starts equal to value
 * and is reassigned only when an unmatched string falls back to UNKNOWN.
 */
package com.melvinia.api.model.response.notifications

import com.melvinia.api.model.util.EnumApi

enum class NotificationTypeApi constructor(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {

    /**
     * Only the wire string is matched, never the constant name, so constants can be renamed while
     * each string must keep matching the server.
     */
    NEW_CONVERSATION("NewConversation"),
    CONVERSATION_ASSIGNED_USER("ConversationAssignedUser"),
    CUSTOMER_REPLY_USER("CustomerReplyUser"),
    CUSTOMER_REPLY_UNASSIGNED("CustomerReplyUnassigned"),
    CONVERSATION_UPDATED_USER("ConversationUpdatedUser"),
    CONVERSATION_ASSIGNED_OTHER("ConversationAssignedOther"),
    CUSTOMER_REPLY_OTHER("CustomerReplyOther"),
    CONVERSATION_UPDATED_UNASSIGNED("ConversationUpdatedUnassigned"),
    CONVERSATION_UPDATED_OTHER("ConversationUpdatedOther"),
    CONVERSATION_ASSIGNED_TEAM("ConversationAssignedTeam"),
    CUSTOMER_REPLY_TEAM("CustomerReplyTeam"),
    CONVERSATION_UPDATED_TEAM("ConversationUpdatedTeam"),
    CONVERSATION_UPDATED_FOLLOW("ConversationUpdatedFollow"),
    CONVERSATION_MENTIONED_USER("ConversationMentionedUser"),
    CONVERSATION_MENTIONED_TEAM("ConversationMentionedTeam"),
    NEW_CHAT("NewChat"),
    NEW_CHAT_REPLY("NewChatReply"),
    CHAT_ASSIGNED("ChatAssigned"),
    CONVERSATION_SNOOZE_CLEARED_BY_USER("ConversationSnoozeClearedByUser"),
    CONVERSATION_SNOOZE_ENDED("ConversationSnoozeEnded"),
    SCHEDULED_REPLY_SENT("ScheduledReplySent"),
    SCHEDULED_FORWARD_SENT("ScheduledForwardSent"),
    NEW_SCHEDULED_CONVERSATION("NewScheduledConversation"),
    VIEW_ACCESS_GRANTED("ViewAccessGranted"),
    /**
     * NotificationApi.type returns this constant for unmatched strings, so it must stay; its own
     * value "Unknown" matches without logging.
     */
    UNKNOWN("Unknown");

}
