/*
 * One selectable workflow row, built in loadWorkflows from a Workflow's id and name.
 */
package app.workflows

import ids.MailboxId

data class WorkflowUi(
    val id: MailboxId,
    val name: String
)
