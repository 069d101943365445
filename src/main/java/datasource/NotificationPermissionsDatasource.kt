package datasource

import kotlinx.coroutines.flow.Flow

/**
 * What the app stored about the notification permission: the user's choice, how often the system
 * request was denied and how often (and when, in seconds) the rationale was shown.
 */
interface NotificationPermissionsDatasource {
    /** Null until the user made a choice. */
    fun observeNotificationsEnabled(): Flow<Boolean?>
    suspend fun setNotificationsEnabled(enabled: Boolean)
    fun observeDenyCount(): Flow<Int>
    suspend fun incrementDenyCount()
    suspend fun recordRationaleShown()
    fun observeRationaleShownCount(): Flow<Int>
    fun observeRationaleLastShown(): Flow<Long>
}
