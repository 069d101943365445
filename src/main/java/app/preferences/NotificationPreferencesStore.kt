/*
 * Stores notification permission state in Preferences DataStore: an enabled flag, how often the
 * system permission was denied, and how often and when the rationale was last shown. Reads are
 * flows over single keys, with 0 as the default for the counters. Writes go through
 * PreferenceFlows.write around dataStore.edit, and each counter is bumped by reading its current
 * value first.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.time.ClockSource
import datasource.NotificationPermissionsDatasource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal class NotificationPreferencesStore(
    private val dataStore: DataStore<Preferences>,
    private val timeProvider: ClockSource
) : NotificationPermissionsDatasource {

    override fun observeNotificationsEnabled(): Flow<Boolean?> {
        // Emits null until setNotificationsEnabled() has stored a value.
        return PreferenceFlows.observe(dataStore, PreferenceKeys.notificationsEnabledKey)
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        PreferenceFlows.write {
            dataStore.edit {
                it[PreferenceKeys.notificationsEnabledKey] = enabled
            }
        }
    }

    override fun observeDenyCount(): Flow<Int> {
        return PreferenceFlows.observeOrDefault(
            dataStore,
            key = PreferenceKeys.denyCountKey,
            defaultValue = 0
        )
    }

    override suspend fun incrementDenyCount() {
        PreferenceFlows.write {
            dataStore.edit {
                // The current count comes from the first value of observeDenyCount(), which is 0
                // when unset, so a stored 2 is written back as 3.
                val currentCount = observeDenyCount().first()
                it[PreferenceKeys.denyCountKey] = currentCount + 1
            }
        }
    }

    override suspend fun recordRationaleShown() {
        PreferenceFlows.write {
            dataStore.edit {
                val currentCount = observeRationaleShownCount().first()
                it[PreferenceKeys.rationaleShownKey] = currentCount + 1
                // Both keys are set in the same edit, so the count and the time change together.
                it[PreferenceKeys.lastShownKey] = timeProvider.nowInSeconds()
            }
        }
    }

    override fun observeRationaleShownCount(): Flow<Int> {
        return PreferenceFlows.observeOrDefault(
            dataStore,
            key = PreferenceKeys.rationaleShownKey,
            defaultValue = 0
        )
    }

    override fun observeRationaleLastShown(): Flow<Long> {
        return PreferenceFlows.observeOrDefault(
            dataStore,
            key = PreferenceKeys.lastShownKey,
            defaultValue = 0L
        )
    }

    /**
     * These strings name the stored entries, and changing one leaves values stored under the old
     * name unread.
     */
    private object PreferenceKeys {
        val notificationsEnabledKey = booleanPreferencesKey("ARE_NOTIFICATIONS_ENABLED")
        val denyCountKey = intPreferencesKey("DENY_SYSTEM_PERMISSION_COUNT")
        val rationaleShownKey = intPreferencesKey("RATIONALE_SHOWN_COUNT")
        val lastShownKey = longPreferencesKey("RATIONALE_LAST_SHOWN_TIMESTAMP")
    }
}
