/*
 * Maps API permission strings onto enum constants, each carrying its wire string in value.
 */
package com.melvinia.mobile.lib.app.domain.permissions.model

enum class UserPermission(val value: String) {
    CAN_CREATE_CONVERSATIONS("canCreateConversations"),
    CAN_DELETE_CONVERSATIONS("canDeleteConversations"),
    CAN_REPLY_TO_CONVERSATIONS("canReplyToConversations"),
    CAN_SNOOZE_CONVERSATIONS("canSnoozeConversations"),
    CAN_USE_WORKFLOWS("canUseWorkflows"),
    CAN_HAVE_USER_STATUS_EDITED("canHaveUserStatusEdited"),
    CAN_UPDATE_CUSTOMERS("canUpdateCustomers"),
    CAN_EDIT_NOTES("canEditNotes"),
    CAN_DELETE_NOTES("canDeleteNotes"),
    CAN_EDIT_THREADS("canEditThreads"),
    CAN_EDIT_CONVERSATION_DETAILS("canEditConversationDetails"),
    CAN_RUN_CONVERSATION_WORKFLOWS("canRunConversationWorkflows"),
    CAN_MANAGE_TAGS_IN_CONVERSATIONS("canManageTagsInConversations"),
    UNKNOWN("");

    companion object {
        /**
         * Scans entries in declaration order for an exact, case-sensitive match on value. For
         * example, "canEditNotes" gives CAN_EDIT_NOTES, while "CanEditNotes" or any unlisted
         * string falls back to UNKNOWN instead of throwing.
         */
        fun fromApi(value: String): UserPermission = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
