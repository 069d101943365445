/*
 * Permissions a user may hold; each value is the key looked up in a UserPermissions map.
 */
package com.melvinia.domain.model.session

enum class UserPermission(
    val value: String
) {
    CAN_DELETE_CONVERSATIONS(
        value = "canDeleteConversations"
    ),
    CAN_REPLY_TO_CONVERSATIONS(
        value = "canReplyToConversations"
    ),
    CAN_SNOOZE_CONVERSATIONS(
        value = "canSnoozeConversations"
    );
}
