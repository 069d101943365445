/*
 * Declares notification operations as Kotlin suspend functions with a trailing Continuation.
 * Listing is paged by page and pageSize, while the counts call and mark-all-read take no
 * arguments.
 */
package app.api3;

import com.melvinia.api.model.request.notifications.UpdateNotificationReadStatusBody;
import com.melvinia.api.model.response.notifications.NotificationPageApi;
import com.melvinia.api.model.response.workflow.NotificationCountsApi;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface NotificationService {
    Object getNotifications(int page, int pageSize, Continuation<? super NotificationPageApi> continuation);

    Object getNotificationCounts(Continuation<? super NotificationCountsApi> continuation);

    Object markAllNotificationsAsRead(Continuation<? super Unit> continuation);

    /**
     * A notification is named by a String id, not by a long like the ids in the other services.
     */
    Object updateNotificationReadStatus(String notificationId, UpdateNotificationReadStatusBody updateNotificationReadStatusBody, Continuation<? super Unit> continuation);
}
