package flags

import app.keys.FeatureFlag2

/**
 * The value of each remote feature flag until a fetch brings the configured one.
 */
object RemoteConfigDefaults {
    val values: Map<String, Any> = FeatureFlag2.entries.associate { it.key to it.defaultValue }
}
