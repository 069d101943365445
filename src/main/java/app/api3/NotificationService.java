package app.api3;

import com.melvinia.api.model.request.notifications.UpdateNotificationReadStatusBody;

import kotlin.coroutines.Continuation;

public interface NotificationService {
    /**
     * The caller chooses the page size as well as the page.
     */
    Object getNotifications(int page, int pageSize, Continuation continuation);

    Object getNotificationCounts(Continuation continuation);

    Object markAllNotificationsAsRead(Continuation continuation);

    /**
     * Notification ids are Strings, unlike the long ids used elsewhere.
     */
    Object updateNotificationReadStatus(String notificationId, UpdateNotificationReadStatusBody updateNotificationReadStatusBody, Continuation continuation);
}
