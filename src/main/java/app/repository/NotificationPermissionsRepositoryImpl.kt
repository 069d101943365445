package app.repository

import androidx.core.app.NotificationManagerCompat
import app.datasource.NotificationPermissionsDatasource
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
            // settings shows up on the next datasource emission. The device-level flag is true
            // only below Android 13.
            notificationPermissionsDatasource.observeNotificationsEnabled().collect { enabledState ->
                emit(
                    NotificationsEnabledState(
                        appLevelSettingsEnabled = notificationManager.areNotificationsEnabled(),
                        deviceLevelSettingsEnabled = !ApiLevel.Android13.isAtLeast(),
                        notificationsState = notificationPermissionsMapper.toNotificationsState(enabledState),
                    )
                )
            }
        }
    }

    override fun observePostNotificationStats(): Flow<PostNotificationStats> {
        // Emits nothing until all three counters have emitted once. After that, it emits again
        // whenever any one of them changes.
        return combine(
            notificationPermissionsDatasource.observeRationaleCount(),
            notificationPermissionsDatasource.observeRationaleDurationMillis(),
            notificationPermissionsDatasource.observePostCount(),
        ) { rationaleCount, rationaleDuration, postCount ->
            PostNotificationStats(
                postCount = postCount,
                rationale = RationaleStats(
                    shownCount = rationaleCount,
                    durationMillis = rationaleDuration,
                ),
            )
        }
    }

    /**
     * Clears only the stored rationale data. The post count and the enabled flag are left as they
     * are.
     */
    override suspend fun clearRationale() {
        notificationPermissionsDatasource.clearRationale()
    }

    override suspend fun syncPermissions() {
        notificationPermissionsDatasource.syncPermissions()
    }
}
