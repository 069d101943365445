/*
 * Holds composable lambdas for the workflows list. One draws a skeleton row for each index, all
 * sharing one infinite transition. The other two render WorkflowsList with no-op callbacks, either
 * with sample items or with a single Empty content state, for previews.
 */
package com.melvinia.presentation.features.workflows

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.Composable
import app.pagination.ContentState
import app.pagination.PaginatedContent
import app.workflows.ManualWorkflowsViewState

internal object WorkflowsListComposables {
    /**
     * Passing the same transition to every row keeps the skeleton animation in step.
     */
    val transitionLambda: @Composable (Int, InfiniteTransition) -> Unit =
    { index: Int, syncedTransition: InfiniteTransition ->
        WorkflowSkeletonListItem(index, syncedTransition)
    }

    val previewLambda: @Composable () -> Unit =
    {
        WorkflowsList(
            viewState = ManualWorkflowsViewState(
                paginatedContent = workflowItems,
            ),
            isScrolledPastTop = {},
            interpretAction = {},
        )
    }

    val emptyPreviewLambda: @Composable () -> Unit =
    {
        WorkflowsList(
            viewState = ManualWorkflowsViewState(
                paginatedContent = PaginatedContent(listOf(ContentState.Empty)),
            ),
            isScrolledPastTop = {},
            interpretAction = {},
        )
    }
}
