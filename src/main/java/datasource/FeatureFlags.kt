package datasource

/**
 * The remote feature-flag configuration.
 */
interface FeatureFlags {

    fun setDefaults(values: Map<String, Any>)

    fun fetchAndActivate()

    fun getBoolean(key: String): Boolean

    /**
     * Drops the fetched values, so the defaults apply until the next fetch.
     */
    fun reset()
}
