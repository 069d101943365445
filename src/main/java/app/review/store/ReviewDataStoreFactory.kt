package app.review.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path
import okio.Path.Companion.toPath

/**
 * Creates a DataStore<Preferences> stored at the path returned by [producePath].
 */
fun createDataStore(producePath: () -> String): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(produceFile = { createPath(producePath) })

/**
 * This runs inside produceFile, so the path is only computed when DataStore first opens the file.
 */
private fun createPath(producePath: () -> String): Path =
    producePath().toPath()
