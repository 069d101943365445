/*
 * Puts Firebase Remote Config behind the FeatureFlags interface. Callers register defaults, start
 * a background fetch-and-activate, and read booleans synchronously from whatever config is active
 * at that moment. The outcome of the fetch is only logged.
 */
package app.repository2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import datasource.FeatureFlags
import app.logging.GlobalLogger

internal class FeatureFlagsImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : FeatureFlags {

    override fun setDefaults(values: Map<String, Any>) {
        // The Task returned by setDefaultsAsync is not observed, so this returns before the
        // defaults are stored.
        firebaseRemoteConfig.setDefaultsAsync(values)
    }

    override fun fetchAndActivate() {
        // Returns at once. Reads made before the success listener fires still see the previously
        // active values.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnSuccessListener(::onFeatureFlagsActivated)
            .addOnFailureListener(::logFetchError)
    }

    /**
     * Remote Config returns the active value, then the default, then false when the key has
     * neither.
     */
    override fun getBoolean(key: String) = firebaseRemoteConfig.getBoolean(key)

    override fun reset() {
        firebaseRemoteConfig.reset()
    }

    /**
     * Firebase's Boolean, which says whether new values were activated, is ignored. Only a debug
     * line is logged.
     */
    private fun onFeatureFlagsActivated(it: Boolean) {
        GlobalLogger.debug("Feature flags fetched and activated")
    }

    private fun logFetchError(it: Exception) {
        GlobalLogger.debug("There was an error fetching feature flags: $it")
    }
}
