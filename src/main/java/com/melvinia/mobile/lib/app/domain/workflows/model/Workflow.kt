/*
 * Immutable workflow record keyed by a MailboxId, with a name and WorkflowType.
 */
package com.melvinia.mobile.lib.app.domain.workflows.model

import ids.MailboxId

data class Workflow(
    val id: MailboxId,
    val name: String,
    val type: WorkflowType,
)
