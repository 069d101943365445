package com.melvinia.mobile.lib.app.domain.permissions.model

enum class UserPermission(val value: String) {
    CAN_DELETE_CONVERSATIONS("canDeleteConversations"),
    CAN_REPLY_TO_CONVERSATIONS("canReplyToConversations"),
    CAN_SNOOZE_CONVERSATIONS("canSnoozeConversations"),
    CAN_USE_WORKFLOWS("canUseWorkflows"),
    UNKNOWN("");

    companion object {
        /**
         * Matches on the API string, not the enum name; any unmatched string yields UNKNOWN
         * instead of throwing.
         */
        fun fromApi(value: String): UserPermission = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
