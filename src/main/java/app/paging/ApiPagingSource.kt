/*
 * Adapts a page-numbered API to Paging: subclasses implement fetchPage. load turns each fetched
 * PaginationPage into a page with placeholder counts, and getRefreshKey picks the page closest to
 * the anchor position.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.logtags.LogTags
import com.melvinia.mobile.lib.app.CommonMelviNiaException

abstract class ApiPagingSource : PagingSource<Int, Any>() {

    abstract suspend fun fetchPage(page: Int, pageSize: Int): PaginationPage

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let {
            val closestPage = state.closestPageToPosition(it)
            // Neighbour keys sit one step away, so prevKey plus one, or nextKey minus one, gives
            // the closest page's own number; for example, prevKey 2 yields 3.
            val previousPage = closestPage?.prevKey?.plus(1)
            if (previousPage != null) {
                return previousPage
            }

            val nextPage = closestPage?.nextKey?.minus(1)
            if (nextPage != null) {
                return nextPage
            }

            null
        }
    }

    override suspend fun load(
        params: PagingSource.LoadParams<Int>,
    ): PagingSource.LoadResult<Int, Any> {
        // A null key marks the first load, which starts at page 1.
        val page = params.key ?: 1
        LogTags.paging.debug("Loading page: $page, pageSize: ${params.loadSize}")
        return try {
            val apiPageResponse = fetchPage(page, params.loadSize)
            // This assumes every earlier page held loadSize items. For example, page 3 with
            // loadSize 20 gives 40 items before; with count 100 and 20 items fetched, 40 remain
            // after, and the result never drops below zero.
            val itemsBefore = ((page - 1) * params.loadSize)
            val itemsAfter = (apiPageResponse.count - (apiPageResponse.items.size + itemsBefore)).coerceAtLeast(0)
            PagingSource.LoadResult.Page(
                apiPageResponse.items,
                apiPageResponse.prevPage,
                apiPageResponse.nextPage,
                itemsBefore,
                itemsAfter
            )
        } catch (commonMelviNiaException: CommonMelviNiaException) {
            // Only CommonMelviNiaException becomes LoadResult.Error; other exceptions propagate.
            LogTags.paging.error(commonMelviNiaException)
            LoadResult.Error(commonMelviNiaException)
        }
    }
}
