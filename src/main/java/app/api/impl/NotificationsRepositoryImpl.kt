/*
 * Implements NotificationService by forwarding each call to NotificationsRestApi and turning any
 * exception it throws into an API exception through mapException. Reads return the REST result
 * unchanged. The two write calls also swallow KotlinNullPointerException, so in that case they end
 * normally. ExceptionMapperHolder is used only for its mapper of HTTP error responses, and no
 * mutable state is kept, so calls need no particular order.
 */
package app.api.impl

import app.api3.NotificationService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.request.notifications.UpdateNotificationReadStatusBody
import com.melvinia.api.model.response.notifications.NotificationPageApi
import com.melvinia.api.model.response.workflow.NotificationCountsApi
import com.melvinia.api.rest.NotificationsRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.KotlinNullPointerException
import retrofit2.HttpException

internal class NotificationsRepositoryImpl(
    private val notificationsRestApi: NotificationsRestApi,
    private val httpRequestExecutor: ExceptionMapperHolder,
) : NotificationService {

    /**
     * perPage is sent as the REST limit and page is passed through; no range check happens here,
     * so zero or negative values reach the REST call as given.
     */
    override suspend fun getNotifications(
        page: Int,
        perPage: Int,
    ): NotificationPageApi = try {
        notificationsRestApi.getNotifications(
            limit = perPage,
            page = page,
        )
    } catch (e: Exception) {
        throw mapException(e)
    }

    override suspend fun getNotificationCounts(): NotificationCountsApi = try {
        notificationsRestApi.getNotificationCounts()
    } catch (e: Exception) {
        throw mapException(e)
    }

    override suspend fun markAllNotificationsAsRead() {
        try {
            notificationsRestApi.markAllNotificationsAsRead()
        } catch (e: Exception) {
            // A KotlinNullPointerException counts as success, so the call returns instead of
            // reaching mapException, whose else branch would turn it into ParsingApiException.
            if (e is KotlinNullPointerException) {
                return
            }

            throw mapException(e)
        }
    }

    override suspend fun updateNotificationReadStatus(
        notificationId: String,
        body: UpdateNotificationReadStatusBody,
    ) {
        try {
            notificationsRestApi.updateNotificationReadStatus(
                notificationId = notificationId,
                updateNotificationReadStatusBody = body,
            )
        } catch (e: Exception) {
            // Same rule as markAllNotificationsAsRead: a KotlinNullPointerException ends the call
            // normally rather than being mapped.
            if (e is KotlinNullPointerException) {
                return
            }

            throw mapException(e)
        }
    }

    /**
     * Branches are tested from top to bottom. SocketTimeoutException is itself an IOException, so
     * its case must stay above the IOException case to yield TimeoutApiException rather than
     * NetworkApiException.
     */
    private fun mapException(e: Exception): Exception = when (e) {
        is MelviNiaApiException -> e
        is SocketTimeoutException -> TimeoutApiException(cause = e)
        is HttpException -> {
            // If there is no response, or the mapper yields null, this falls back to
            // UnknownMelviNiaApiException with the original as cause.
            e.response()?.let { httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it) }
                ?: UnknownMelviNiaApiException(e)
        }

        is NoConnectionIOException -> OnlineConnectionNeededException()
        is IOException -> NetworkApiException(cause = e)
        else -> ParsingApiException(cause = e)
    }
}
