/*
 * Renders the manual workflows as a paging list driven by the view state's paginated content and
 * query. Loaded rows, skeleton rows, the viewed index and retry taps are all forwarded to
 * interpretAction as WorkflowAction values. When the list is empty, the scroll flag is reset and
 * either an empty screen or a message is shown. workflowItems holds fixed sample content.
 */
package com.melvinia.presentation.features.workflows

import androidx.compose.runtime.Composable
import app.quanevia.QuaneViaSearchResults
import app.compose.PagingList
import app.compose.PagingListItemViews
import app.compose.PagingState2
import app.compose.toPagingState
import ids.MailboxId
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
    // A blank query is passed as null. Rows are keyed by the workflow id value. The empty view
    // reports false to isScrolledPastTop because no list is shown to scroll.
    PagingList<WorkflowUi>(
        state = viewState.paginatedContent.toPagingState(viewState.query.takeIf { it.isNotBlank() }),
        itemViews = workflowItemViews(interpretAction),
        itemKey = { (it as WorkflowUi).id.value },
        onStateChanged = isScrolledPastTop,
        emptyView = { emptyState ->
            isScrolledPastTop(false)

            when (emptyState) {
                is PagingState2.ErrorState.EmptyState -> {
                    EmptyWorkflows()
                }
                is PagingState2.ErrorState.ErrorMessageState -> {
                    // The error message from the paging state is shown through the search results
                    // composable.
                    QuaneViaSearchResults(emptyState.message)
                }
            }
        }
    )
}

/**
 * The items are typed loosely, so the loaded row casts to WorkflowUi. A tap sends WorkflowSelected
 * for that item, and onIndexViewed passes the viewed index on as LastPaginatedItemViewed.
 */
private fun workflowItemViews(interpretAction: (WorkflowAction) -> Unit) = PagingListItemViews<WorkflowUi>(
    loadedItem = { _, item ->
        WorkflowListItem(item as WorkflowUi) { interpretAction(WorkflowAction.WorkflowSelected(item)) }
    },
    skeletonItem = { index, transition ->
        WorkflowSkeletonListItem(index, transition)
    },
    onIndexViewed = { viewIndex ->
        interpretAction(WorkflowAction.LastPaginatedItemViewed(viewIndex))
    },
    onRetryClick = {
        interpretAction(WorkflowAction.RetryPageLoad)
    },
)

/**
 * A single loaded item with MailboxId 1 that workflowItems reuses three times.
 */
private val workflowItem = ContentState.Data(WorkflowUi(MailboxId(1L), "Workflow"))

/**
 * Eight entries: three loaded rows, four loading placeholders and one error entry.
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
