package app.settings

/**
 * On/off values set on the device by key, such as local overrides of feature flags.
 */
interface BooleanSettings {
    /** Null when the key was never set. */
    fun getFlag(key: String): Boolean?
}
