package app.data

import app.paging.PaginationPage
import app.result.HsResult
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationCounts

/**
 * The notification centre API; failures come back as HsResult.failure, never thrown.
 */
interface NotificationsRepository {

    suspend fun loadNotificationPage(page: Int, pageSize: Int): HsResult<PaginationPage>

    suspend fun setNotificationRead(notificationId: String, isRead: Boolean): HsResult<Unit>

    suspend fun getNotificationCounts(): HsResult<NotificationCounts>

    suspend fun markAllNotificationsAsRead(): HsResult<Unit>
}
