package app.compose

import app.pagination.ContentState

/**
 * What a paged list shows: a loader, its items, or (with no items) an empty or error message.
 */
sealed class PagingState2 {
    data object LoadingState : PagingState2()

    data class LoadedState(val items: List<ContentState>) : PagingState2()

    sealed class ErrorState : PagingState2() {
        data object EmptyState : ErrorState()

        data class ErrorMessageState(val message: String) : ErrorState()
    }
}
