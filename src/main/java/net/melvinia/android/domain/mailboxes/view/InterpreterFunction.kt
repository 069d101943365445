/*
 * Adapts a ManualWorkflowsViewModel into a plain function that hands each workflow action to its
 * interpret method.
 */
package net.melvinia.android.domain.mailboxes.view

import app.workflows.ManualWorkflowsViewModel
import app.workflows.WorkflowAction

private class InterpreterFunction(val receiver: ManualWorkflowsViewModel) : (WorkflowAction) -> Unit {
    override fun invoke(p1: WorkflowAction) {
        receiver.interpret(p1)
    }
}
