package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.logging.GlobalLogger
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Provides safe, null-safe access to preference flows and writes.
 */
object PreferenceFlows {
    /**
     * Observes a preference key as a nullable flow.
     */
    fun <T : Any> observe(
        store: DataStore<Preferences>,
        key: Preferences.Key<T>,
    ): Flow<T?> = store.observeSafely(key)

    /**
     * Observes a preference key and falls back to [defaultValue] when unset.
     */
    fun <T : Any> observeOrDefault(
        store: DataStore<Preferences>,
        key: Preferences.Key<T>,
        defaultValue: T,
    ): Flow<T> = store.observeSafelyOrDefault(key, defaultValue)

    /**
     * Executes a write action with IO error handling.
     */
    suspend fun write(block: suspend () -> Unit) = block.writeSafely()

    /**
     * Ensures preference flow reads handle IO errors by emitting empty preferences.
     */
    private fun <T : Any> DataStore<Preferences>.observeSafely(
        key: Preferences.Key<T>,
    ): Flow<T?> =
        data
            .catch { cause ->
                if (cause is IOException) {
                    GlobalLogger.error("Error reading preference for key: ${key.name}.", cause)
                    // Emitting empty preferences turns a read failure into a null value, so
                    // observeOrDefault yields the default. The catch also ends the flow, so no
                    // further updates arrive.
                    emit(emptyPreferences())
                } else {
                    // Only IOException is absorbed; any other failure reaches the collector.
                    throw cause
                }
            }.map { prefs -> prefs[key] }

    /**
     * Falls back to a default value when a preference is missing.
     */
    private fun <T : Any> DataStore<Preferences>.observeSafelyOrDefault(
        key: Preferences.Key<T>,
        defaultValue: T,
    ): Flow<T> = observeSafely(key).map { it ?: defaultValue }

    /**
     * Catches IO errors for write actions and reports them.
     */
    private suspend fun (suspend () -> Unit).writeSafely() {
        try {
            this()
        } catch (e: IOException) {
            // An IO failure is logged and not rethrown, so write returns normally. Other
            // exceptions still propagate.
            GlobalLogger.error("Error occurred during preferences write: ${e.message}", e)
        }
    }
}
