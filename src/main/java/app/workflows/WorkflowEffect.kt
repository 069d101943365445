/*
 * Sealed set of outputs: close the workflows view, or report by name whether a workflow run
 * succeeded or failed.
 */
package app.workflows

sealed class WorkflowEffect {
    data object CloseWorkflows : WorkflowEffect()
    data class NotifyWorkflowRunSuccess(val workflowName: String) : WorkflowEffect()
    data class NotifyWorkflowRunFailure(val workflowName: String) : WorkflowEffect()
}
