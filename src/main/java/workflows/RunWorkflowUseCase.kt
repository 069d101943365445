package workflows

import app.analytics.events.ActionScope
import app.mailbox.RunWorkflowResult
import ids.MailboxId

/**
 * Runs a manual workflow on the given conversations.
 */
interface RunWorkflowUseCase {
    suspend operator fun invoke(
        workflowId: MailboxId,
        conversationIds: List<String>,
        action: ActionScope,
    ): RunWorkflowResult
}
