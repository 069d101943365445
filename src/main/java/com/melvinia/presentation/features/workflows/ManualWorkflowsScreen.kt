/*
 * Shows the manual-workflows screen: it collects the view model's state while the lifecycle is
 * active, renders it as ManualWorkflowsViewState, and stacks a search bar above the workflow list.
 * Every user intent, including the system back gesture, goes out through interpretAction as a
 * WorkflowAction. The list's scroll callback and the search bar share one saveable flag that
 * decides the bar's elevation.
 */
package com.melvinia.presentation.features.workflows

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.workflows.ManualWorkflowsViewModel
import app.workflows.ManualWorkflowsViewState
import app.workflows.WorkflowAction
import com.melvinia.presentation.hsds.HsDsScreen
import com.melvinia.presentation.hsds.extensions.detectTaps

@Composable
fun ManualWorkflowsScreen(
    viewModel: ManualWorkflowsViewModel,
    interpretAction: (WorkflowAction) -> Unit,
) {
    // System back sends the same close action as the search bar's close button.
    BackHandler(
        onBack = { interpretAction(WorkflowAction.CloseWorkflowsClicked) },
    )
    // Collection pauses when the lifecycle drops below STARTED, so the screen does not consume
    // updates while off screen.
    val uiState by viewModel.getStateFlow().collectAsStateWithLifecycle()

    // The cast lets the content extension read state fields such as query directly.
    HsDsScreen { (uiState as ManualWorkflowsViewState).ManualWorkflowsScreenContent(interpretAction) }
}

@Composable
private fun ManualWorkflowsViewState.ManualWorkflowsScreenContent(
    interpretAction: (WorkflowAction) -> Unit,
) {
    // This flag is written by the list's scroll callback and read by the search bar, and
    // rememberSaveable keeps it across configuration changes.
    var isSearchExpanded by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .detectTaps()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WorkflowSearch(
            query = query,
            isExpanded = isSearchExpanded,
            interpretAction = interpretAction,
        )
        // imePadding keeps the list clear of the keyboard while the search bar stays pinned above.
        Box(
            modifier = Modifier.imePadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Once the list is scrolled past its first item, the flag turns true and the search
            // bar is drawn elevated.
            WorkflowsList(
                viewState = this@ManualWorkflowsScreenContent,
                isScrolledPastTop = { isSearchExpanded = it },
                interpretAction = interpretAction,
            )
        }
    }
}
