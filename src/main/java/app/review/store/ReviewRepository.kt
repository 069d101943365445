/*
 * Exposes stored review criteria as a Flow mapped from a Preferences DataStore, and updates them
 * through edits launched on the app scope. Setters store each date as LocalDate text, and readDate
 * parses it back. Writes return before they persist, so a read right after a setter may still see
 * the old value. Corruption is handled on both paths: reads emit empty preferences, and a failed
 * edit clears the whole store.
 */
package app.review.store

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * DataStore-backed persistence for in-app review criteria.
 */
internal class ReviewRepository(
    private val dataStore: DataStore<Preferences>,
    private val appCoroutineScope: CoroutineScope,
) : ReviewDataSource {
    /**
     * Values already on disk are found only under these exact names, so renaming a key orphans
     * them.
     */
    companion object {
        private val firstSessionDateKey = stringPreferencesKey("first_session_date")
        private val promptAvailabilityDateKey = stringPreferencesKey("prompt_availability_date")
        private val eligibleActionCountKey = intPreferencesKey("eligible_action_count")
        private val lastPromptRequestedDateKey = stringPreferencesKey("last_prompt_requested_date")
    }

    /**
     * Each store emission re-reads all four keys. Missing keys become null dates and a count of 0.
     */
    override val criteria: Flow<InAppReviewCriteria> = dataStore.data
        .catch { throwable ->
            if (throwable !is CorruptionException) {
                // Errors other than corruption end the flow for its collectors.
                throw throwable
            }

            // A corrupt file is read as empty preferences and that value is emitted, so
            // collectors get null dates and a zero count instead of failing.
            emit(emptyPreferences())
        }
        .map { preferences ->
            InAppReviewCriteria(
                firstSessionDate = readDate(preferences, firstSessionDateKey),
                promptAvailabilityDate = readDate(preferences, promptAvailabilityDateKey),
                eligibleActionCount = readEligibleActionCount(preferences),
                lastPromptRequestedDate = readDate(preferences, lastPromptRequestedDateKey),
            )
        }

    /**
     * Overwrites any stored first session date.
     */
    override fun setFirstSessionDate(date: LocalDate) {
        editPreferences { mutablePreferences ->
            mutablePreferences[firstSessionDateKey] = date.toString()
        }
    }

    /**
     * Removes the count and replaces the availability date with the caller's result, computed from
     * the stored date (null if unset). Both changes commit in one edit.
     */
    override fun updateNextEligibleDate(nextEligibleDate: (LocalDate?) -> LocalDate) {
        editPreferences { mutablePreferences ->
            // Reset the eligible action count
            mutablePreferences.remove(eligibleActionCountKey)

            val rawDate: LocalDate? = readDate(mutablePreferences, promptAvailabilityDateKey)
            val newDate: LocalDate = nextEligibleDate(rawDate)
            mutablePreferences[promptAvailabilityDateKey] = newDate.toString()
        }
    }

    override fun setPromptAvailabilityDate(date: LocalDate) {
        editPreferences { mutablePreferences ->
            mutablePreferences[promptAvailabilityDateKey] = date.toString()
        }
    }

    override fun setLastPromptRequestedDate(date: LocalDate) {
        editPreferences { mutablePreferences ->
            mutablePreferences[lastPromptRequestedDateKey] = date.toString()
        }
    }

    /**
     * Reads, increments and writes inside one edit, so concurrent calls are serialized: two calls
     * starting from 0 store 2.
     */
    override fun recordEligibleAction() {
        editPreferences { mutablePreferences ->
            mutablePreferences[eligibleActionCountKey] = readEligibleActionCount(mutablePreferences) + 1
        }
    }

    /**
     * Returns at once and gives callers no completion or error signal. On CorruptionException the
     * action is not retried; every key, including the count, is cleared instead.
     */
    private fun editPreferences(action: (MutablePreferences) -> Unit) {
        appCoroutineScope.launch {
            try {
                dataStore.edit { mutablePreferences -> action(mutablePreferences) }
            } catch (corruption: CorruptionException) {
                dataStore.edit { mutablePreferences -> mutablePreferences.clear() }
            }
        }
    }

    /**
     * Keeps the eligible action count.
     */
    override fun clearStoredDates() {
        editPreferences { mutablePreferences ->
            mutablePreferences.remove(firstSessionDateKey)
            mutablePreferences.remove(promptAvailabilityDateKey)
            mutablePreferences.remove(lastPromptRequestedDateKey)
        }
    }

    /**
     * A missing count reads as 0, so the first recordEligibleAction stores 1.
     */
    private fun readEligibleActionCount(preferences: Preferences): Int = preferences[eligibleActionCountKey] ?: 0

    /**
     * A missing key gives null; stored text is parsed with LocalDate.parse, which throws on
     * anything that is not a date.
     */
    private fun readDate(
        preferences: Preferences,
        key: Preferences.Key<String>,
    ): LocalDate? = preferences[key]?.let(LocalDate.Companion::parse)
}
