/*
 * Turns a map of permission flags into named boolean properties that callers read. Each property
 * is computed once, when the object is built, by looking its permission up in the map, and an
 * absent entry counts as denied.
 */
package com.melvinia.mobile.lib.app.domain.permissions.model

data class UserPermissions(
    private val permissions: Map<UserPermission, Boolean> = emptyMap()
) {
    companion object {
        /**
         * Builds with an empty map, so every property here is false.
         */
        fun create(): UserPermissions = UserPermissions()
    }

    /**
     * Initializers like this run once at construction and store the result, so later changes to
     * the map passed in are not reflected.
     */
    val canCreateConversations: Boolean = hasPermission(UserPermission.CAN_CREATE_CONVERSATIONS)

    val canDeleteConversations: Boolean = hasPermission(UserPermission.CAN_DELETE_CONVERSATIONS)

    val canReplyToConversations: Boolean = hasPermission(UserPermission.CAN_REPLY_TO_CONVERSATIONS)

    val canSnoozeConversations: Boolean = hasPermission(UserPermission.CAN_SNOOZE_CONVERSATIONS)

    val canUseWorkflows: Boolean = hasPermission(UserPermission.CAN_USE_WORKFLOWS)

    val canHaveUserStatusEdited: Boolean = hasPermission(UserPermission.CAN_HAVE_USER_STATUS_EDITED)

    val canUpdateCustomers: Boolean = hasPermission(UserPermission.CAN_UPDATE_CUSTOMERS)

    val canEditNotes: Boolean = hasPermission(UserPermission.CAN_EDIT_NOTES)

    val canDeleteNotes: Boolean = hasPermission(UserPermission.CAN_DELETE_NOTES)

    val canEditThreads: Boolean = hasPermission(UserPermission.CAN_EDIT_THREADS)

    val canEditConversationDetails: Boolean = hasPermission(UserPermission.CAN_EDIT_CONVERSATION_DETAILS)

    val canRunConversationWorkflows: Boolean = hasPermission(UserPermission.CAN_RUN_CONVERSATION_WORKFLOWS)

    val canManageTagsInConversations: Boolean = hasPermission(UserPermission.CAN_MANAGE_TAGS_IN_CONVERSATIONS)

    /**
     * Absent keys and keys mapped to false both read as false; a map holding only CAN_EDIT_NOTES
     * to true grants just canEditNotes.
     */
    private fun hasPermission(permission: UserPermission): Boolean = permissions[permission] ?: false
}
