package app.compose

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A utility that maps different views for a paginated item
 *
 * @param modifier applied to the items when displayed
 * @param onIndexViewed the lambda notified when the item is viewed
 * @param onRetryClick the lambda notified if the user presses to retry
 * @param errorItem the composable that get called to display error
 * @param skeletonItem the composable that get called to display loading
 * @param loadedItem the composable that get called to display data
 */
data class PagingListItemViews<T>(
    val modifier: Modifier = Modifier,
    val onIndexViewed: (index: Int) -> Unit,
    private val onRetryClick: () -> Unit,
    val errorItem: @Composable (Boolean) -> Unit = {
        DefaultErrorItem(it, onRetryClick)
    },
    val skeletonItem: @Composable (index: Int, transition: InfiniteTransition) -> Unit,
    val loadedItem: @Composable (index: Int, data: T) -> Unit
)
