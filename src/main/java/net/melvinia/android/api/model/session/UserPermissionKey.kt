/*
 * Holds permission key names as string constants in a companion object; the interface itself
 * declares no members to implement.
 */
package net.melvinia.android.api.model.session

interface UserPermissionKey {
    companion object {
        const val CAN_DELETE_CONVERSATIONS = "canDeleteConversations"
        const val CAN_SNOOZE_CONVERSATIONS = "canSnoozeConversations"
        const val CAN_REPLY_TO_CONVERSATIONS = "canReplyToConversations"
    }
}
