package app.data.notifications

import androidx.paging.PagingData
import app.result.HsResult
import com.melvinia.mobile.lib.app.domain.notifications.model.Notification
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationCounts
import ids.BoxedLongId
import kotlinx.coroutines.flow.Flow

/**
 * The notification centre as the screens see it: the paged notifications and the cached
 * read/unread counts.
 */
interface NotificationsRepository {

    /**
     * The cached counts; they change only when refreshCache runs.
     */
    fun unreadCounts(): Flow<NotificationCounts>

    /**
     * Loads the counts again from the API.
     */
    suspend fun refreshCache()

    fun pagingData(): Flow<PagingData<Notification>>

    suspend fun markAllNotificationsAsRead(): HsResult<Unit>

    suspend fun updateReadStatus(notificationId: BoxedLongId, read: Boolean): HsResult<Unit>
}
