package app.keys

import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag

/**
 * Feature flags: the remote configuration, overridden by local settings when those are enabled.
 */
interface FeatureFlagsRepository {

    /**
     * Fetches the remote flags and activates them; called once at the app's start.
     */
    fun start()

    suspend fun isEnabled(featureFlag: FeatureFlag): Boolean

    fun isFeatureEnabled(featureFlag: FeatureFlag2): Boolean

    fun reset()
}
