package com.melvinia.presentation.features.workflows

import androidx.compose.runtime.Composable
import app.quanevia.QuaneViaSearchResults
import app.compose.PagingList
import app.compose.PagingListItemViews
import compose.PagingState
import compose.pagingStateOf
import ids.WorkflowId
import app.pagination.ContentState
import app.pagination.PaginatedContent
import app.workflows.ManualWorkflowsViewState
import app.workflows.WorkflowAction
import app.workflows.WorkflowUi

@Composable
fun WorkflowsList(
    viewState: ManualWorkflowsViewState,
    isScrolledPastTop: (Boolean) -> Unit,
    interpretAction: (WorkflowAction) -> Unit,
) {
    // Keys come from the workflow id. Whenever a placeholder replaces the list, scroll state is
    // reset to "not past top".
    PagingList(
        pagingState = pagingStateOf(viewState.paginatedContent, viewState.query),
        patching = workflowItemViews(interpretAction),
        keyExtractor = { it.workflowId.value },
        actionHandler = isScrolledPastTop,
        renderPlaceholder = { emptyState ->
            isScrolledPastTop(false)

            when (emptyState) {
                is PagingState.ErrorState.EmptyState -> {
                    // No workflows at all shows the dedicated empty view. An error state shows its
                    // message instead.
                    EmptyWorkflows()
                }
                is PagingState.ErrorState.ErrorMessageState -> {
                    QuaneViaSearchResults(emptyState.message)
                }
            }
        }
    )
}

private fun workflowItemViews(interpretAction: (WorkflowAction) -> Unit) = PagingListItemViews<WorkflowUi>(
    loadedItem = { _, item ->
        WorkflowListItem(item) { interpretAction(WorkflowAction.WorkflowSelected(item)) }
    },
    skeletonItem = {
        WorkflowsListSkeletonItem()
    },
    onIndexViewed = { viewIndex ->
        interpretAction(WorkflowAction.LastPaginatedItemViewed(viewIndex))
    },
    onRetryClick = {
        interpretAction(WorkflowAction.RetryPageLoad)
    },
)

private val workflowItem = ContentState.Loaded(WorkflowUi(WorkflowId(1L), "Workflow"))

/**
 * Eight sample entries: three loaded copies sharing id 1, four loading rows, one error row.
 */
val workflowItems = PaginatedContent(
    listOf(
        workflowItem,
        workflowItem,
        workflowItem,
        ContentState.Loading,
        ContentState.Loading,
        ContentState.Loading,
        ContentState.Loading,
        ContentState.Error,
    )
)
