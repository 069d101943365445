/*
 * Supplies the current API environment: the one derived from the build flavor, unless a config
 * update has replaced it.
 */
package app.http

import com.melvinia.api.model.util.ConfigurationUpdateHandler

internal class EnvironmentProviderImpl(
    buildFlavor: String,
    localBaseUrl: String
) : EnvironmentProvider, ConfigurationUpdateHandler {

    /**
     * Resolved at construction, so a bad flavor or a blank local URL throws when this object is
     * created.
     */
    private val defaultEnvironment = BaseApiEnvironment.fromFlavor(buildFlavor, localBaseUrl)
    private var overrideEnvironment: ApiEnvironment? = null

    override fun get(): ApiEnvironment {
        return overrideEnvironment ?: defaultEnvironment
    }

    override fun updateConfig(newEnvironment: ApiEnvironment) {
        overrideEnvironment = newEnvironment
    }
}
