/*
 * Keeps a list of ContentState entries in sync with a Paging 3 stream and exposes it as a state
 * flow. collectPagingData maps each PagingData, optionally inserts separators, and hands it to an
 * internal PagingDataPresenter. That presenter sends item events to onPagingEvent and load states
 * to onLoadStates. Item events update pagesFlow, while placeholder counts and error flags go to
 * placeholderState. buildPages merges the two into the list that getPagingData returns. Refresh
 * progress and errors also go out through the two constructor callbacks.
 */
package app.pagination

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.paging.insertSeparators
import androidx.paging.map

import com.melvinia.mobile.lib.app.CommonMelviNiaException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Both callbacks default to no-ops, and load-state events always use these constructor callbacks.
 */
class PagedListPresenter(
    coroutineContext: CoroutineContext,
    private val onRefreshChange: (RefreshState) -> Unit = {},
    private val onTrackError: (CommonMelviNiaException) -> Unit = {}
) {
    // This scope runs the state flow, the load-state handling and the collection job, all on the
    // given context.
    private val scope = CoroutineScope(coroutineContext)
    // With replay 1 and DROP_OLDEST, tryEmit never suspends or fails, and replayCache always holds
    // only the latest page, which currentPage reads back.
    private val pagesFlow = MutableSharedFlow<PaginatedContent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val placeholderState = MutableStateFlow(Placeholders())
    // combine emits only after pagesFlow has emitted once. Until the first paging event arrives,
    // readers see the placeholder content passed to stateIn.
    private val pagingData = combine(pagesFlow, placeholderState) { pages, placeholders ->
        buildPages(pages, placeholders)
    }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            PaginatedContent.createPlaceholders()
        )

    // This is the running source collection, which is cancelled whenever a new source is
    // collected.
    private var loadJob: Job? = null
    // This is set by setRefreshRequested and cleared once a refresh Loading state is seen. It is
    // not cleared by an error.
    private var refreshRequested = false
    // This stays true until the first Refresh event arrives. Until then, setRefreshRequested only
    // records the flag and does not call refresh.
    private var initialLoad = true

    // The presenter is built lazily on first use with the same context, so its load-state listener
    // is only registered once it is touched.
    private val presenter by lazy { createPresenter(coroutineContext) }

    private fun loadingList(): List<ContentState> = listOf(ContentState.Error)

    private fun placeholderList(count: Int) = List(count) { ContentState.Loading }

    // Each load-state change is handled in a new coroutine in scope, not inside the listener call.
    private fun createPresenter(context: CoroutineContext): EventForwardingPresenter {
        return EventForwardingPresenter(context).also { forwarder ->
            forwarder.addLoadStateListener { loadState ->
                scope.launch {
                    onLoadStates(loadState, onRefreshChange, onTrackError)
                }
            }
        }
    }

    private fun buildPages(
        pages: PaginatedContent,
        placeHolders: Placeholders
    ): PaginatedContent {
        // A refresh error replaces the whole list with the single entry from loadingList.
        // Otherwise the list is built from leading placeholders, then pages, then trailing
        // placeholders. For example, 2 before, 3 items and 1 after give Loading, Loading, three
        // Data entries and Loading. An append error swaps that last Loading for the loadingList
        // entry.
        val items = when {
            placeHolders.hasRefreshError -> loadingList()
            else -> buildList {
                addAll(leadingPlaceholders(placeHolders))
                addAll(pages.items)
                addAll(trailingPlaceholders(placeHolders))
            }
        }
        return PaginatedContent(items)
    }

    private fun trailingPlaceholders(placeHolders: Placeholders) =
        if (placeHolders.hasAppendError) {
            loadingList()
        } else {
            placeholderList(placeHolders.numPlaceholdersAfter)
        }

    // Before anything has been emitted, this falls back to an empty PaginatedContent.
    private fun currentPage(): PaginatedContent {
        return pagesFlow.replayCache.firstOrNull() ?: PaginatedContent()
    }

    private fun leadingPlaceholders(placeHolders: Placeholders) =
        if (placeHolders.hasPrependError) {
            loadingList()
        } else {
            placeholderList(placeHolders.numPlaceholdersBefore)
        }

    // NotLoading leaves the flags alone. Error flags are cleared by the next paging event in
    // applyEventPlaceholders or by a new Loading state.
    private fun handleAppendState(state: LoadState) {
        when (state) {
            is LoadState.Loading -> updatePlaceholderState { it.clearAppendError() }
            is LoadState.Error -> updatePlaceholderState { it.setAppendError() }
            is LoadState.NotLoading -> Unit
        }
    }

    private fun Placeholders.clearAppendError() = copy(hasAppendError = false)

    private fun Placeholders.setAppendError() = copy(hasAppendError = true)

    private fun handlePrependState(state: LoadState) {
        when (state) {
            is LoadState.Loading -> updatePlaceholderState { it.clearPrependError() }
            is LoadState.Error -> updatePlaceholderState { it.setPrependError() }
            is LoadState.NotLoading -> Unit
        }
    }

    private fun Placeholders.clearPrependError() = copy(hasPrependError = false)

    private fun Placeholders.setPrependError() = copy(hasPrependError = true)

    private fun handleRefreshState(
        state: LoadState,
        onRefreshChange: (RefreshState) -> Unit,
        onTrackError: (CommonMelviNiaException) -> Unit
    ) {
        when {
            // This branch is checked first. A requested refresh that starts after a failure
            // therefore does not restore placeholders or clear the refresh error here. A later
            // paging event clears it instead.
            state is LoadState.Loading && refreshRequested -> {
                refreshRequested = false
                onRefreshChange(RefreshState.REFRESHING)
            }

            // Reloading after a failed refresh: show placeholders again
            state is LoadState.Loading && currentPage().hasSingleError() -> {
                pagesFlow.tryEmit(PaginatedContent.createPlaceholders())
                updatePlaceholderState { it.clearRefreshError() }
            }

            // The refresh error is reported to onRefreshChange only for a user-requested refresh,
            // but it is always passed to onTrackError.
            state is LoadState.Error -> {
                if (refreshRequested) {
                    onRefreshChange(RefreshState.REFRESH_ERROR)
                }
                // Errors of any other type are tracked as a new CommonMelviNiaException.
                onTrackError(state.error as? CommonMelviNiaException ?: CommonMelviNiaException())
                // The pages are replaced and the refresh error flag is set, so buildPages shows
                // only the loadingList entry until a new Loading state or paging event arrives.
                updatePages { resetToLoading(it) }
                updatePlaceholderState { it.setRefreshError() }
            }
        }
    }

    private fun Placeholders.clearRefreshError() = copy(hasRefreshError = false)

    // The current items are ignored, and the result is always the loadingList content.
    private fun resetToLoading(currentItems: List<ContentState>): List<ContentState> {
        return loadingList()
    }

    private fun Placeholders.setRefreshError() = copy(hasRefreshError = true)

    private fun LoadState.isNotLoading() = this is LoadState.NotLoading

    private fun addPrependItems(prepend: PagingDataEvent.Prepend<Any>) {
        val inserted = prepend.inserted.map { ContentState.Data(it) }
        updatePages { currentItems -> inserted + currentItems }
    }

    // This copies the dataCount loaded items by index from the new list. Placeholder counts are
    // handled separately in updatePlaceholders.
    private fun onRefresh(refresh: PagingDataEvent.Refresh<Any>) {
        initialLoad = false
        val items = mutableListOf<ContentState>()
        for (i in 0 until refresh.newList.dataCount) {
            items.add(ContentState.Data(refresh.newList.getItem(i)))
        }
        // The new list replaces the current items completely.
        updatePages { current -> items }
    }

    private fun dropAppended(dropCount: Int) {
        updatePages { dropLastItems(dropCount, it) }
    }

    private fun dropLastItems(
        dropCount: Int,
        currentItems: List<ContentState>
    ): List<ContentState> {
        return currentItems.dropLast(dropCount)
    }

    private fun dropPrepended(dropCount: Int) {
        updatePages { dropFirstItems(dropCount, it) }
    }

    private fun dropFirstItems(
        dropCount: Int,
        currentItems: List<ContentState>
    ): List<ContentState> {
        return currentItems.drop(dropCount)
    }

    // The transform is applied to the latest replayed page and emitted right away. Each call
    // therefore reads the result of the call before it.
    private fun updatePages(transform: (List<ContentState>) -> List<ContentState>) {
        val currentPage = currentPage()
        pagesFlow.tryEmit(currentPage.withItems(transform(currentPage.items)))
    }

    private fun updatePlaceholders(event: PagingDataEvent<Any>) {
        updatePlaceholderState { it.applyEventPlaceholders(event) }
    }

    // This is a read-then-write update with no atomic guard, so calls are expected to come from
    // one coroutine context.
    private fun updatePlaceholderState(transform: (Placeholders) -> Placeholders) {
        placeholderState.value = transform(placeholderState.value)
    }

    // Every paging event takes over the new placeholder counts and clears all error flags
    private fun Placeholders.applyEventPlaceholders(event: PagingDataEvent<Any>): Placeholders {
        val updated = when (event) {
            is PagingDataEvent.Append -> copy(
                numPlaceholdersAfter = event.newPlaceholdersAfter
            )

            is PagingDataEvent.Prepend -> copy(
                numPlaceholdersBefore = event.newPlaceholdersBefore
            )

            is PagingDataEvent.DropAppend -> copy(
                numPlaceholdersAfter = event.newPlaceholdersAfter
            )

            is PagingDataEvent.DropPrepend -> copy(
                numPlaceholdersBefore = event.newPlaceholdersBefore
            )

            is PagingDataEvent.Refresh -> copy(
                numPlaceholdersBefore = event.newList.placeholdersBefore,
                numPlaceholdersAfter = event.newList.placeholdersAfter
            )
        }
        return updated.copy(
            hasPrependError = false,
            hasAppendError = false,
            hasRefreshError = false
        )
    }

    private fun addAppendItems(append: PagingDataEvent.Append<Any>) {
        val inserted = append.inserted.map { ContentState.Data(it) }
        updatePages { currentItems -> currentItems + inserted }
    }

    // The counts are the number of Loading entries placed before and after the data. The flags
    // swap those entries, or the whole list, for the loadingList entry.
    private data class Placeholders(
        val numPlaceholdersBefore: Int = 0,
        val numPlaceholdersAfter: Int = 0,
        val hasPrependError: Boolean = false,
        val hasAppendError: Boolean = false,
        val hasRefreshError: Boolean = false
    )

    enum class RefreshState { REFRESHING, NOT_REFRESHING, REFRESH_ERROR }

    fun getPagingData() = pagingData

    fun onLoadStates(
        loadState: CombinedLoadStates,
        onRefreshChange: (RefreshState) -> Unit,
        onTrackError: (CommonMelviNiaException) -> Unit
    ) {
        // NOT_REFRESHING is sent for every NotLoading refresh state, even if no refresh was
        // requested.
        if (loadState.refresh is LoadState.NotLoading) {
            onRefreshChange(RefreshState.NOT_REFRESHING)
        }
        when {
            // Only the first state that is not NotLoading is handled, in the order refresh,
            // append, prepend. An append error that arrives while refresh is Loading is not
            // recorded.
            !loadState.refresh.isNotLoading() -> {
                handleRefreshState(
                    loadState.refresh,
                    onRefreshChange,
                    onTrackError
                )
            }

            !loadState.append.isNotLoading() -> {
                handleAppendState(loadState.append)
            }

            !loadState.prepend.isNotLoading() -> {
                handlePrependState(loadState.prepend)
            }
        }
    }

    // Items are changed before placeholder counts. Each is a separate emission, so combine can
    // briefly produce new items with the old counts.
    fun onPagingEvent(event: PagingDataEvent<Any>) {
        when (event) {
            is PagingDataEvent.Append -> addAppendItems(event)
            is PagingDataEvent.Prepend -> addPrependItems(event)
            is PagingDataEvent.Refresh -> onRefresh(event)
            is PagingDataEvent.DropAppend -> dropAppended(event.dropCount)
            is PagingDataEvent.DropPrepend -> dropPrepended(event.dropCount)
        }
        updatePlaceholders(event)
    }

    // Once data has loaded, any call triggers a refresh, including one with false. That false call
    // also clears the flag, so the refresh is not reported through onRefreshChange.
    fun setRefreshRequested(requested: Boolean) {
        refreshRequested = requested
        if (!initialLoad) {
            presenter.refresh()
        }
    }

    fun retry() {
        presenter.retry()
    }

    fun presentItemAt(index: Int) {
        if (presenter.size > 0) {
            // The index is clamped to the current size. Reading an item through
            // PagingDataPresenter's get sends the access hint Paging uses to load more pages, and
            // the returned item is discarded.
            presenter[index.coerceIn(0, presenter.size - 1)]
        }
    }

    // transform maps each item to the displayed type. If separator is given, it is called between
    // each pair of neighbouring items by insertSeparators.
    fun <R : Any> collectPagingData(
        source: Flow<PagingData<R>>,
        transform: (R) -> Any,
        separator: ((Any?, Any?) -> Any?)? = null
    ) {
        // The previous collection is cancelled so that only one source feeds the presenter at a
        // time.
        loadJob?.cancel()
        loadJob = scope.launch {
            source.collect(PagingDataEmitter(transform, separator))
        }
    }

    private inner class PagingDataEmitter<R : Any>(
        private val transform: (R) -> Any,
        private val separator: ((Any?, Any?) -> Any?)?
    ) : FlowCollector<PagingData<R>> {
        override suspend fun emit(value: PagingData<R>) {
            // Mapping and separator insertion are lazy PagingData transforms that run as the
            // presenter consumes pages.
            val mapped = value.map { transform(it) }
            val withSeparators = when (val sep = separator) {
                null -> mapped
                else -> mapped.insertSeparators { before, after -> sep(before, after) }
            }
            // collectFrom suspends while it presents this PagingData. The next value from source
            // is not taken until it returns.
            presenter.collectFrom(withSeparators)
        }
    }

    // This sends every presenter event into onPagingEvent, which keeps pagesFlow and
    // placeholderState in step with the presenter.
    private inner class EventForwardingPresenter(coroutineContext: CoroutineContext) :
        PagingDataPresenter<Any>(coroutineContext) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {
            onPagingEvent(event)
        }
    }
}
