/*
 * Bridges a flow of ManualWorkflowsEvent into a ManualWorkflowsEventDelegate.
 */
package net.melvinia.android.domain.conversations.details.view

import com.melvinia.presentation.features.workflows.ManualWorkflowsEventDelegate
import kotlinx.coroutines.flow.FlowCollector
import workflows.ManualWorkflowsEvent

// Forwards every collected manual workflows event to the delegate.
internal class WorkflowsEventCollector(
    private val delegate: ManualWorkflowsEventDelegate
) : FlowCollector<ManualWorkflowsEvent> {

    override suspend fun emit(value: ManualWorkflowsEvent) {
        // Without buffering upstream, the next event waits until reactTo returns, which keeps
        // reactions in emission order.
        delegate.reactTo(value)
    }
}
