/*
 * Implements RunWorkflowUseCase. It records a RunWorkflowPressedEvent and then runs the workflow
 * through WorkflowRepository.markWorkflowsRead, turning the outcome into a RunWorkflowResult.
 */
package workflows

import app.analytics.AnalyticsManager
import app.analytics.events.ActionScope
import app.analytics.events.RunWorkflowPressedEvent
import app.mailbox.RunWorkflowResult
import com.melvinia.mobile.lib.app.CommonMelviNiaException
import ids.MailboxId
import workflows.data.WorkflowRepository

class RunWorkflowUseCaseImpl(
    private val workflowRepository: WorkflowRepository,
    private val analyticsManager: AnalyticsManager,
) : RunWorkflowUseCase {

    /**
     * The run is tracked with its scope (one or several conversations) before it is sent. Only API
     * failures become RunWorkflowFailure.
     */
    override suspend fun invoke(
        workflowId: MailboxId,
        conversationIds: List<String>,
        action: ActionScope,
    ): RunWorkflowResult {
        // The event is tracked before the request, so it is recorded even when the run then fails.
        analyticsManager.track(RunWorkflowPressedEvent(action))
        return try {
            // Conversation ids arrive as strings and are parsed with toLong. A non-numeric id
            // throws NumberFormatException, which is not a CommonMelviNiaException and so leaves
            // this method uncaught.
            workflowRepository.markWorkflowsRead(workflowId, conversationIds.map { MailboxId(it.toLong()) })
            RunWorkflowResult.RunWorkflowSuccess
        } catch (e: CommonMelviNiaException) {
            RunWorkflowResult.RunWorkflowFailure
        }
    }
}
