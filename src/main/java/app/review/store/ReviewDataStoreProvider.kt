package app.review.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Factory for creating the Preferences DataStore used for in-app review data.
 */
internal object ReviewDataStoreProvider {
    /**
     * Renaming this file strands all previously saved review data, because the old file would no
     * longer be read.
     */
    private fun getDataStoreFilePath(context: Context): String = java.io.File(
        context.filesDir, "in_app_reviews_Unsecured.preferences_pb"
    ).absolutePath

    fun createDataStore(context: Context): DataStore<Preferences> = // Provide the producer for the file path
        app.review.store.createDataStore { getDataStoreFilePath(context) }
}
