package app.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.pagination.ContentState

@Composable
internal fun <T> LazyItemScope.ItemViewsContent(
    item: ContentState,
    index: Int,
    syncedTransition: InfiniteTransition,
    itemViews: PagingListItemViews<T>
) {
    // Runs after every successful recomposition, so onIndexViewed can fire repeatedly for the same
    // index.
    SideEffect {
        itemViews.onIndexViewed(index)
    }
    val transitionState = when(item) {
        is ContentState.Data -> LoadState.DATA
        is ContentState.Error -> LoadState.ERROR
        is ContentState.Loading -> LoadState.LOADING
    }

    // The Crossfade content reads the latest data item through this state rather than the item captured
    // when the lambda was created, so an outgoing data frame still finds its data.
    val pagingItem by remember { mutableStateOf(item as? ContentState.Data) }
        .apply { if (item is ContentState.Data) value = item }
    Crossfade(
        modifier = with(this) {
            Modifier.animateItem()
        },
        targetState = transitionState,
        label = "Animated Paginated Item") { target ->
        when (target) {
            // Always the inline, non-full-screen error inside a list row.
            LoadState.ERROR -> itemViews.errorItem(false)
            LoadState.LOADING -> itemViews.skeletonItem(index, syncedTransition)
            // Data rows of one list all hold the type its item views were made for.
            LoadState.DATA -> itemViews.loadedItem(index, pagingItem!!.data as T)
        }
    }
}

@Composable
internal fun DefaultErrorItem(fullScreen:Boolean, onRetryClick: () -> Unit) {
    PagingListErrorView(fullScreen, onRetryClick)
}
