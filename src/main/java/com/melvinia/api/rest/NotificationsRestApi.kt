/*
 * Declares suspending Retrofit endpoints for notifications: paging the list, changing one item's
 * read status, marking all as read, and fetching counts.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.request.notifications.UpdateNotificationReadStatusBody
import com.melvinia.api.model.response.notifications.NotificationPageApi
import com.melvinia.api.model.response.workflow.NotificationCountsApi
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationsRestApi {
    /**
     * Both limit and page are nullable, and a null one is dropped from the query string.
     */
    @GET("/notifications")
    suspend fun getNotifications(
            @Query("limit") limit: Int?,
            @Query("page") page: Int?
    ): NotificationPageApi

    @PATCH("/notifications/{notificationId}")
    suspend fun updateNotificationReadStatus(
            @Path("notificationId") notificationId: String,
            @Body updateNotificationReadStatusBody: UpdateNotificationReadStatusBody
    )

    /**
     * This is a PATCH on the collection with no body at all. Only the path separates it from the
     * per-id update above.
     */
    @PATCH("/notifications")
    suspend fun markAllNotificationsAsRead()

    @GET("/notifications/counts")
    suspend fun getNotificationCounts(): NotificationCountsApi
}
