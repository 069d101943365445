/*
 * Lets a ManualWorkflowsViewModel be passed where a (WorkflowAction) -> Unit is expected; invoking
 * it and calling interpretAction both hand the action to interpret.
 */
package net.melvinia.android.domain.conversations.details.view

import app.workflows.ManualWorkflowsViewModel
import app.workflows.WorkflowAction

internal class InterpreterFunction(
    private val viewModel: ManualWorkflowsViewModel
) : (WorkflowAction) -> Unit {

    override fun invoke(action: WorkflowAction) {
        interpretAction(action)
    }

    fun interpretAction(action: WorkflowAction) {
        viewModel.interpret(action)
    }
}
