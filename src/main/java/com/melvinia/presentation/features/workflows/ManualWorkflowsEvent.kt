/*
 * Events the delegate sends up: close the workflows screen, or refresh with a delay.
 */
package com.melvinia.presentation.features.workflows

sealed class ManualWorkflowsEvent {

    data object CloseWorkflows : ManualWorkflowsEvent()

    data class Refresh(
        val delay: Long = 500L,
    ) : ManualWorkflowsEvent()
}
