package featureflag

import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag

/**
 * Whether a remotely controlled feature is on for this user.
 */
interface FeatureFlagRepository {
    suspend fun isFeatureEnabled(flag: FeatureFlag): Boolean
}
