/*
 * Supplies notification pages to the paging base, rethrowing any failed repository load as an
 * exception.
 */
package app.data

import app.paging.ApiPagingSource

class DataSourceFetcher(
    private val clientDataSource: NotificationsRepository
) : ApiPagingSource() {
    override suspend fun fetchPage(page: Int, pageSize: Int) =
        clientDataSource.loadNotificationPage(page, pageSize).getOrThrow()
}
