/*
 * Answers feature flag lookups from a local settings override when enabled, falling back to a
 * remote flag source. Both lookup methods share resolveFlag, so FeatureFlag and FeatureFlag2 keys
 * resolve the same way.
 */
package app.repository

import app.keys.FeatureFlag2
import app.keys.FeatureFlagsRepository
import app.settings.BooleanSettings
import datasource.FeatureFlags
import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag

class FeatureFlagRepositoryImpl(
    private val localFlagsEnabled: Boolean,
    private val featureFlagsLocalDataSource: BooleanSettings,
    private val featureFlagsRemoteDataSource: FeatureFlags,
) : FeatureFlagsRepository {

    /**
     * Defaults are registered at construction, before start() can fetch and activate remote
     * values.
     */
    init {
        featureFlagsRemoteDataSource.setDefaults(FeatureFlag2.toMap())
    }

    override fun start() {
        featureFlagsRemoteDataSource.fetchAndActivate()
    }

    override suspend fun isEnabled(featureFlag: FeatureFlag): Boolean {
        return resolveFlag(featureFlag.key)
    }

    override fun isFeatureEnabled(featureFlag: FeatureFlag2): Boolean {
        return resolveFlag(featureFlag.key)
    }

    /**
     * The local value wins only when localFlagsEnabled is set and getFlag returns non-null;
     * otherwise, for example on a local null, the remote boolean is used.
     */
    private fun resolveFlag(key: String): Boolean {
        return (if (localFlagsEnabled) featureFlagsLocalDataSource.getFlag(key) else null)
            ?: featureFlagsRemoteDataSource.getBoolean(key)
    }

    override fun reset() {
        return featureFlagsRemoteDataSource.reset()
    }
}
