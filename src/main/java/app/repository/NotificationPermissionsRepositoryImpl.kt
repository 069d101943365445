package app.repository

import androidx.core.app.NotificationManagerCompat
import datasource.NotificationPermissionsDatasource
import app.keys.NotificationPermissionsRepository
import app.logging.ApiLevel
import app.mapper2.NotificationsStateMapper
import com.melvinia.domain.model.notification.NotificationsEnabledState
import com.melvinia.domain.model.notification.PostNotificationStats
import com.melvinia.domain.model.notification.RationaleStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * Builds notification permission and rationale state from the datasource. Whether notifications
 * are enabled at app level is read from the system when each state is emitted.
 */
public class NotificationPermissionsRepositoryImpl(
    private val notificationManager: NotificationManagerCompat,
    private val notificationPermissionsDatasource: NotificationPermissionsDatasource,
    private val notificationPermissionsMapper: NotificationsStateMapper,
) : NotificationPermissionsRepository {

    override suspend fun setNotificationsEnabled(isEnabled: Boolean) {
        notificationPermissionsDatasource.setNotificationsEnabled(isEnabled)
    }

    override fun observeNotificationsEnabledState(): Flow<NotificationsEnabledState> {
        return flow {
            // A new state is emitted only when the datasource emits. A change made only in system
            // settings shows up on the next datasource emission. The post-notifications
            // permission exists from Android 13 on.
            notificationPermissionsDatasource.observeNotificationsEnabled().collect { enabledState ->
                emit(
                    NotificationsEnabledState(
                        areSystemNotificationsEnabled = notificationManager.areNotificationsEnabled(),
                        isPostNotificationsPermissionSupported = ApiLevel.Android13.isAtLeast(),
                        previousValue = notificationPermissionsMapper.toNotificationsState(enabledState),
                    )
                )
            }
        }
    }

    override fun observePostNotificationStats(): Flow<PostNotificationStats> {
        // Emits nothing until all three counters have emitted once. After that, it emits again
        // whenever any one of them changes.
        return combine(
            notificationPermissionsDatasource.observeRationaleShownCount(),
            notificationPermissionsDatasource.observeRationaleLastShown(),
            notificationPermissionsDatasource.observeDenyCount(),
        ) { rationaleCount, rationaleLastShown, denyCount ->
            PostNotificationStats(
                systemDenyCount = denyCount,
                rationaleStats = RationaleStats(
                    shownCount = rationaleCount,
                    lastShown = rationaleLastShown,
                ),
            )
        }
    }

    /**
     * Records that the rationale was shown (count and time). The post count and the enabled flag
     * are left as they are.
     */
    override suspend fun clearRationale() {
        notificationPermissionsDatasource.recordRationaleShown()
    }

    override suspend fun syncPermissions() {
        // Stores the system's current answer as the user's choice.
        notificationPermissionsDatasource.setNotificationsEnabled(notificationManager.areNotificationsEnabled())
    }
}
