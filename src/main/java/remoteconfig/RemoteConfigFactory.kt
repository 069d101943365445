package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Gives the app's remote config with the given defaults in place.
 */
object RemoteConfigFactory {
    fun create(defaults: Map<String, Any>): FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(defaults) }
}
