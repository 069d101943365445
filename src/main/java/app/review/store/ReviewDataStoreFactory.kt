/*
 * Builds a Preferences DataStore whose file location comes from a caller-supplied lambda. If the
 * file is corrupt, it is replaced with empty preferences, so reads do not fail.
 */
package app.review.store

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import okio.Path
import okio.Path.Companion.toPath

/**
 * Creates a DataStore<Preferences> stored at the path returned by [producePath].
 */
fun createDataStore(producePath: () -> String): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        produceFile = { createPath(producePath) },
    )

/**
 * Turns the produced string into an okio Path. DataStore calls this through produceFile, so
 * producePath runs only when the store needs its file.
 */
private fun createPath(producePath: () -> String): Path =
    producePath().toPath()
