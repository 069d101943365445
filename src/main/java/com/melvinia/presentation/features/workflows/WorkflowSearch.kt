/*
 * Wraps the design-system search bar, turning close clicks and each query change into
 * WorkflowAction values for interpretAction; isExpanded only sets the bar's elevation.
 */
package com.melvinia.presentation.features.workflows

import androidx.compose.runtime.Composable
import app.workflows.WorkflowAction
import com.melvinia.presentation.hsds.components.navigationbar.HsDsSearch
import net.melvinia.android.R

@Composable
fun WorkflowSearch(query: String, isExpanded: Boolean, interpretAction: (WorkflowAction) -> Unit) {
    HsDsSearch(
        titleRes = R.string.run_workflow,
        searchQuery = query,
        isElevated = isExpanded,
        onCloseClicked = { interpretAction(WorkflowAction.CloseWorkflowsClicked) },
        onQueryChanged = { query ->
            interpretAction(WorkflowAction.SearchWorkflow(query))
        },
    )
}
