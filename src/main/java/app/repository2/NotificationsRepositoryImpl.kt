/*
 * Four suspend methods each call one NotificationService endpoint, pass any response through
 * NotificationMapper and return an HsResult rather than throwing. Any Exception from the service
 * or the mapper becomes the failure value through ExceptionMapper.toCommonMelviNiaException, so
 * callers branch on the result instead of catching. The class keeps no state between calls beyond
 * the service and mapper it is built with, and the methods can be called in any order.
 */
package app.repository2

import app.api3.NotificationService
import app.data.NotificationsRepository
import app.mapper2.ExceptionMapper
import app.mapper2.NotificationMapper
import app.paging.PaginationPage
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationCounts
import app.result.HsResult
import com.melvinia.api.model.request.notifications.UpdateNotificationReadStatusBody

class NotificationsRepositoryImpl(
    private val notificationsService: NotificationService,
    private val notificationsMapper: NotificationMapper,
) : NotificationsRepository {

    override suspend fun loadNotificationPage(page: Int, pageSize: Int): HsResult<PaginationPage> {
        return try {
            // Mapping runs inside the try, so a response the mapper cannot convert is reported as
            // a failure result just like a request error.
            val notificationPage = notificationsMapper.toNotificationPage(
                notificationsService.getNotifications(page, pageSize),
            )
            HsResult.success(notificationPage)
        } catch (e: Exception) {
            val exception = ExceptionMapper.toCommonMelviNiaException(e)
            HsResult.failure(exception)
        }
    }

    override suspend fun setNotificationRead(notificationId: String, isRead: Boolean): HsResult<Unit> {
        return try {
            // The body holds only the read flag; which notification it applies to is given by the
            // id passed alongside it.
            val body = UpdateNotificationReadStatusBody(isRead)
            notificationsService.updateNotificationReadStatus(notificationId, body)
            HsResult.success(Unit)
        } catch (e: Exception) {
            val exception = ExceptionMapper.toCommonMelviNiaException(e)
            HsResult.failure(exception)
        }
    }

    override suspend fun getNotificationCounts(): HsResult<NotificationCounts> {
        return try {
            val count = notificationsMapper.toNotificationCounts(
                notificationsService.getNotificationCounts(),
            )
            HsResult.success(count)
        } catch (e: Exception) {
            val exception = ExceptionMapper.toCommonMelviNiaException(e)
            HsResult.failure(exception)
        }
    }

    override suspend fun markAllNotificationsAsRead(): HsResult<Unit> {
        return try {
            // The call's return value is not used, so success only means the call completed
            // without throwing.
            notificationsService.markAllNotificationsAsRead()
            HsResult.success(Unit)
        } catch (e: Exception) {
            val exception = ExceptionMapper.toCommonMelviNiaException(e)
            HsResult.failure(exception)
        }
    }
}
