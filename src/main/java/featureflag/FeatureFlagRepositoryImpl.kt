/*
 * Adapts the imported FeatureFlagsRepository to the FeatureFlagRepository interface by forwarding
 * every flag check to isEnabled.
 */
package featureflag

import app.keys.FeatureFlagsRepository as FeatureFlagDataSource
import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag

class FeatureFlagRepositoryImpl(private val featureFlagDataSource: FeatureFlagDataSource) : FeatureFlagRepository {
    override suspend fun isFeatureEnabled(flag: FeatureFlag) = featureFlagDataSource.isEnabled(flag)
}
