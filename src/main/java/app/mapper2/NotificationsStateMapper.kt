/*
 * Maps a nullable enabled flag to a three-valued notifications state.
 */
package app.mapper2

import com.melvinia.domain.model.notification.NotificationsState

class NotificationsStateMapper {
    fun toNotificationsState(enabled: Boolean?): NotificationsState {
        // A null flag becomes NOT_SET, not DISABLED.
        return when (enabled) {
            true -> NotificationsState.ENABLED
            false -> NotificationsState.DISABLED
            else -> NotificationsState.NOT_SET
        }
    }
}
