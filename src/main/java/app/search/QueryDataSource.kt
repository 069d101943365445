package app.search

import app.paging.ApiPagingSource

internal class QueryDataSource(
    private val requestId: Long,
    private val query: String,
    private val clientDataSource: WorkflowsClientDataSource
) : ApiPagingSource() {

    /**
     * A failed fetch is rethrown by getOrThrow, so this either returns the page or throws.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int) = clientDataSource
        .fetch(requestId = requestId, query = query, page = page, pageSize = pageSize)
        .getOrThrow()
}
