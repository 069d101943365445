/*
 * Turns paginated content into a PagingState2 and draws it as a lazy list. toPagingState picks one
 * of four states. PagingList and SwipeableItemsPagingList both hand that state to
 * PagingListContent, which shows emptyView for error states, itemViews.errorItem(true) for
 * loading, and PagingListTemplate otherwise. The template owns the LazyListState, reports a
 * derived scroll flag through onStateChanged, and passes one shared InfiniteTransition to every
 * row. SwipeableItemsPagingList wraps only Data rows in a swipeable item and keeps the selected
 * row index in remembered state.
 */
package app.compose

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection

import app.calvalio.list.HsDsSwipeableItemState
import app.calvalio.list.HsDsSwipeableListItem

import app.pagination.ContentState
import app.pagination.PaginatedContent

fun PaginatedContent.toPagingState(
    errorMessage: String? = null
): PagingState2 {
    val content = this

    // Branch order matters. hasSingleError wins even over empty content. The two empty cases are
    // split on the message: an empty list with a null or empty message becomes EmptyState, and one
    // with a non-empty message becomes ErrorMessageState.
    return when {
        content.hasSingleError() -> PagingState2.LoadingState
        content.isEmpty() && errorMessage.isNullOrEmpty() -> PagingState2.ErrorState.EmptyState
        // requireNotNull cannot throw here, because the previous branch already took every null
        // message.
        content.isEmpty() -> PagingState2.ErrorState.ErrorMessageState(
            message = requireNotNull(errorMessage)
        )

        else -> PagingState2.LoadedState(
            items = content.items
        )
    }
}

@Composable
fun <T> PagingList(
    state: PagingState2,
    itemViews: PagingListItemViews<T>,
    contentPadding: PaddingValues = PaddingValues(),
    checkForward: Boolean = false,
    itemKey: (Any?) -> Any,
    onStateChanged: (Boolean) -> Unit = {},
    emptyView: @Composable (PagingState2.ErrorState) -> Unit
) {
    // Every row, Data or not, is drawn by ItemViewsContent with the list-wide transition.
    PagingListContent(
        state = state,
        itemViews = itemViews,
        contentPadding = contentPadding,
        checkForward = checkForward,
        itemKey = itemKey,
        onStateChanged = onStateChanged,
        emptyView = emptyView,
        content = { item, index, infiniteTransition ->
            ItemViewsContent(
                item = item,
                index = index,
                syncedTransition = infiniteTransition,
                itemViews = itemViews
            )
        }
    )
}


@Composable
private fun <T> PagingListContent(
    state: PagingState2,
    itemViews: PagingListItemViews<T>,
    contentPadding: PaddingValues = PaddingValues(),
    checkForward: Boolean = false,
    itemKey: (Any?) -> Any,
    onStateChanged: (Boolean) -> Unit = {},
    emptyView: @Composable (PagingState2.ErrorState) -> Unit,
    content: @Composable LazyItemScope.(item: ContentState, index: Int, infiniteTransition: InfiniteTransition) -> Unit
) {
    // Only LoadedState builds a LazyColumn and its scroll state. The other branches render a
    // single composable, so moving away from LoadedState drops the remembered list position.
    when (state) {
        is PagingState2.ErrorState.EmptyState -> emptyView(state)
        is PagingState2.ErrorState.ErrorMessageState -> emptyView(state)

        is PagingState2.LoadingState
        -> itemViews.errorItem(true)

        is PagingState2.LoadedState -> PagingListTemplate(
            state = state,
            contentPadding = contentPadding,
            checkForward = checkForward,
            itemKey = itemKey,
            onStateChanged = onStateChanged,
            content = content
        )
    }
}


@Composable
private fun PagingListTemplate(
    state: PagingState2.LoadedState,
    contentPadding: PaddingValues,
    checkForward: Boolean,
    itemKey: (Any?) -> Any,
    onStateChanged: (Boolean) -> Unit,
    content: @Composable LazyItemScope.(item: ContentState, index: Int, infiniteTransition: InfiniteTransition) -> Unit
) {

    val lState: LazyListState = rememberLazyListState()

    // One transition serves the whole list, so every skeleton row animates in the same phase
    // instead of each starting its own clock.
    val infiniteTransition = rememberInfiniteTransition(label = "Synced Skeleton Transition")
    // In reversed layout: whether more content lies ahead; otherwise: whether the list has left the top.
    val scrollInProgress by remember {
        // derivedStateOf reduces the frequently changing scroll fields to one Boolean, so readers
        // recompose only when it flips, not on every scrolled pixel.
        derivedStateOf {
            if (checkForward)
                lState.canScrollForward else
                (lState.firstVisibleItemIndex > 0
                        || lState.firstVisibleItemScrollOffset > 0)
        }
    }
    // Keyed on the Boolean, the callback runs once on first composition and then only on each
    // true/false change.
    LaunchedEffect(scrollInProgress) {
        onStateChanged(scrollInProgress)
    }


    // Start and end padding come from the safe-drawing insets, and top and bottom from
    // contentPadding, so the caller's horizontal padding is ignored. For example, insets start
    // 24.dp with contentPadding start 16.dp and top 8.dp gives start 24.dp and top 8.dp.
    val ld1 = LocalLayoutDirection.current
    val wi1: WindowInsets = WindowInsets.safeDrawing
    val wi2: PaddingValues = wi1.asPaddingValues()
    val wi3 = contentPadding

    // checkForward both reverses the layout, putting index 0 at the bottom, and switches the
    // scroll check above to canScrollForward.
    LazyColumn(
        state = lState,
        reverseLayout = checkForward,
        contentPadding = PaddingValues(
            start = wi2.calculateStartPadding(ld1),
            end = wi2.calculateEndPadding(ld1),
            top = wi3.calculateTopPadding(),
            bottom = wi3.calculateBottomPadding(),
        )
    ) {

        val items = state.items
        // Data rows are keyed by itemKey on their payload so they keep identity when moved, while
        // other rows use their index. Keys from itemKey must therefore not equal any of those
        // indices or each other, since LazyColumn requires unique keys.
        itemsIndexed(
            items = items,
            key = { idx, item ->
                when (item) {
                    is ContentState.Data -> itemKey(item.data)
                    else -> idx
                }
            },
            itemContent = { idx, item ->
                content(item, idx, infiniteTransition)
            }
        )
    }
}

@Composable
fun <T> SwipeableItemsPagingList(
    state: PagingState2,
    itemViews: PagingListItemViews<T>,
    contentPadding: PaddingValues = PaddingValues(),
    checkForward: Boolean = false,
    itemKey: (Any?) -> Any,
    onStateChanged: (Boolean) -> Unit = {},
    swipeStateForDataItem: @Composable (ContentState.Data) -> HsDsSwipeableItemState,
    emptyView: @Composable (PagingState2.ErrorState) -> Unit
) {

    // The value -1 matches no row index, so at first no row has swipe enabled. The value survives
    // recomposition but not leaving composition.
    val selectedIndex: MutableIntState = remember { mutableIntStateOf(-1) }

    PagingListContent(
        state = state,
        itemViews = itemViews,
        contentPadding = contentPadding,
        checkForward = checkForward,
        itemKey = itemKey,
        onStateChanged = onStateChanged,
        emptyView = emptyView,
        content = { item, index, infiniteTransition ->

            when (item) {
                is ContentState.Data -> {

                    // This is called for each Data row during composition, so the caller decides
                    // how each row's swipe state is created and remembered.
                    val dismissState = swipeStateForDataItem(item)
                    // Selection is by position, not by key: after items are inserted or removed,
                    // the stored index may point at a different row.
                    HsDsSwipeableListItem(
                        swipeEnabled = selectedIndex.intValue == index,
                        swipeState = dismissState,
                        onSwipe = { didDismiss ->
                            when (didDismiss) {
                                // Only a true result moves the selection to this row; false leaves
                                // the previous selection in place.
                                true -> selectedIndex.intValue = index
                                else -> {/* NO-OP */
                                }
                            }
                        },
                        content = {
                            ItemViewsContent(
                                item = item,
                                index = index, syncedTransition = infiniteTransition,
                                itemViews = itemViews
                            )
                        }
                    )
                }

                else -> ItemViewsContent(
                    item = item,
                    index = index, syncedTransition = infiniteTransition,
                    itemViews = itemViews
                )
            }
        }
    )

}
