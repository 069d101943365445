package app.keys

import com.melvinia.domain.model.notification.NotificationsEnabledState
import com.melvinia.domain.model.notification.PostNotificationStats
import kotlinx.coroutines.flow.Flow

/**
 * Whether the user gets notifications (in the app and in the system settings) and how often the
 * notification-permission prompt and its rationale were shown.
 */
interface NotificationPermissionsRepository {

    suspend fun setNotificationsEnabled(isEnabled: Boolean)

    fun observeNotificationsEnabledState(): Flow<NotificationsEnabledState>

    fun observePostNotificationStats(): Flow<PostNotificationStats>

    suspend fun clearRationale()

    suspend fun syncPermissions()
}
