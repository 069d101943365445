/*
 * Enumerates the eleven action kinds that a ThreadAction's type field can hold.
 */
package com.melvinia.domain.model.conversation.thread

enum class ThreadActionType {
    DEFAULT, MOVED_FROM_MAILBOX, MERGED, IMPORTED,
    AUTOMATIC_WORKFLOW_EXECUTED, MANUAL_WORKFLOW_EXECUTED, IMPORTED_EXTERNAL,
    CHANGED_TICKET_CUSTOMER, DELETED_TICKET, RESTORED_TICKET, ORIGINAL_CREATOR
}
