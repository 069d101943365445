/*
 * Forwards each manual-workflows event collected from a flow to the delegate's reactTo, in the
 * order the flow emits them.
 */
package net.melvinia.android.domain.mailboxes.view

import com.melvinia.mobile.lib.app.workflows.ManualWorkflowsEvent
import com.melvinia.presentation.features.workflows.ManualWorkflowsEventDelegate
import kotlinx.coroutines.flow.FlowCollector

private class WorkflowsEventCollector(val delegate: ManualWorkflowsEventDelegate) : FlowCollector<ManualWorkflowsEvent> {
    override suspend fun emit(value: ManualWorkflowsEvent) {
        delegate.reactTo(value)
    }
}
