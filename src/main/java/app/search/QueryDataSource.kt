/*
 * Paging source that loads one page of search results for a query, passing mailboxId as the
 * workflow ID. getOrThrow turns a failed fetch into an exception.
 */
package app.search

import app.paging.ApiPagingSource

internal class QueryDataSource(
    private val mailboxId: Long,
    private val query: String,
    private val dataSource: WorkflowsClientDataSource
) : ApiPagingSource() {

    override suspend fun fetchPage(page: Int, pageSize: Int) = dataSource
        .getWorkflowPages(workflowId = mailboxId, query = query, pageSize = pageSize, page = page)
        .getOrThrow()
}
