/*
 * Sealed set of inputs the workflow screen can send; a `when` over WorkflowAction must cover every
 * case, and data objects stand for events that carry no payload.
 */
package app.workflows

sealed class WorkflowAction {
    data class SearchWorkflow(val query: String) : WorkflowAction()

    data class WorkflowSelected(val workflowUi: WorkflowUi) : WorkflowAction()

    data object CloseWorkflowsClicked : WorkflowAction()

    data object RetryPageLoad : WorkflowAction()

    data class OpenWorkflows(val screenLocation: ScreenLocation, val conversationIds: List<String>) : WorkflowAction()

    data class LastPaginatedItemViewed(val index: Int) : WorkflowAction()
}
