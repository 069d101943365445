/*
 * Supplies pages of a customer's conversations to Paging from CustomerRemoteDataSource, leaving
 * out the single conversation given by excludeConversation. load turns the Paging key and load
 * size into a Page request, then derives prevKey and nextKey from the page the result reports.
 * getRefreshKey picks a page number near the anchor after invalidation. Only MelviNiaException
 * becomes LoadResult.Error, and other exceptions propagate.
 */
package app.customer.conversations

import com.melvinia.domain.model.conversation.Conversation

import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.CustomerConversation

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import remote.CustomerRemoteDataSource

class CustomerConversationsPagingSource(
    private val customerId: IdLong<Customer>,
    private val excludeConversation: IdLong<Conversation>,
    private val customerRemoteDataSource: CustomerRemoteDataSource
) : PagingSource<Int, CustomerConversation>() {
    override fun getRefreshKey(state: PagingState<Int, CustomerConversation>): Int? {
        // A closest page with prevKey 2 gives refresh key 3; a first page with no prevKey and
        // nextKey 2 gives 1. With no anchor the result is null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerConversation> {
        return try {
            // On the initial load params.key is null and is passed to Page as it is.
            val pageRequest = Page(
                params.key,
                size = params.loadSize
            )

            val result = customerRemoteDataSource.getCustomerConversations(
                customerId = customerId,
                page = pageRequest,
                mailboxId = IdLong()
            )

            val page = result.page
            val prevKey = if (page.isFirstPage()) null else page.prevPage().num
            val nextKey = if (result.hasMorePages()) page.nextPage().num else null

            // Filtering happens after the fetch, so a page can hold fewer items than loadSize
            // while its keys still follow the server's page numbers.
            LoadResult.Page(data = result.items.filter { it.id != excludeConversation }, prevKey = prevKey, nextKey = nextKey)
        } catch (e: MelviNiaException) {
            LoadResult.Error(e)
        }
    }
}
