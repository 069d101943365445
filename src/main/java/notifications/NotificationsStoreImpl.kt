/*
 * Serves notification counts and pages of notifications over the notifications client. Counts live
 * in one MutableStateFlow that refreshCache overwrites and unreadCounts exposes read-only. Until
 * the first successful refresh, collectors see empty default counts. Paging, marking as read and
 * read-status calls go straight to the client, with nothing cached.
 */
package notifications

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.map
import app.data.DataSourceFetcher
import app.data.NotificationsRepository as NotificationsClient
import app.data.notifications.NotificationsRepository
import app.paging.ApiPagingConfig
import app.result.HsResult
import com.melvinia.mobile.lib.app.domain.notifications.model.Notification
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationCounts
import ids.BoxedLongId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * Keeps the last loaded counts in memory for every screen that shows them; the notifications
 * themselves are paged straight from the API.
 */
class NotificationsStoreImpl(
    private val notificationsRepository: NotificationsClient,
) : NotificationsRepository {

    /**
     * Starts with default counts so collectors have a value before any load succeeds.
     */
    private val counts = MutableStateFlow(NotificationCounts())

    /**
     * A StateFlow gives each new collector the latest counts right away and skips repeated equal
     * values.
     */
    override fun unreadCounts(): Flow<NotificationCounts> = counts.asStateFlow()

    /**
     * A failed load keeps the previous counts.
     */
    override suspend fun refreshCache() {
        notificationsRepository.getNotificationCounts().onSuccess { counts.value = it }
    }

    /**
     * Pager asks the factory for a new source each time the data is refreshed or invalidated. Each
     * paged item is cast to Notification.
     */
    override fun pagingData(): Flow<PagingData<Notification>> = Pager(
        config = ApiPagingConfig.default(),
        pagingSourceFactory = { DataSourceFetcher(notificationsRepository) },
    ).flow.map { page -> page.map { it as Notification } }

    override suspend fun markAllNotificationsAsRead(): HsResult<Unit> =
        notificationsRepository.markAllNotificationsAsRead()

    /**
     * The client takes the id as the decimal string of its long value.
     */
    override suspend fun updateReadStatus(notificationId: BoxedLongId, read: Boolean): HsResult<Unit> =
        notificationsRepository.setNotificationRead(notificationId.value.toString(), read)
}
