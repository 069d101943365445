/*
 * Enumerates thread action kinds by wire string, matched case-insensitively by
 * ThreadActionApi.type; DEFAULT doubles as the fallback.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class ThreadActionTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    /**
     * Its originalValue is overwritten with the raw string whenever ThreadActionApi maps an
     * unknown type here.
     */
    DEFAULT("default"),
    MOVED_FROM_MAILBOX("moved"),
    MERGED("merged"),
    IMPORTED("imported"),
    AUTOMATIC_WORKFLOW_EXECUTED("automatic-workflow"),
    MANUAL_WORKFLOW_EXECUTED("manual-workflow"),
    IMPORTED_EXTERNAL("external-import"),
    CHANGED_TICKET_CUSTOMER("change-customer"),
    DELETED_TICKET("deleted"),
    RESTORED_TICKET("restored"),
    ORIGINAL_CREATOR("original-author")
}
