/*
 * Stores boolean flags by key in one map shared by every instance; unset keys read as null.
 */
package app.settings2

import app.settings.BooleanSettings

class BooleanSettingsStore : BooleanSettings {
    override fun getFlag(key: String): Boolean? = flags[key]

    private companion object {
        // Shared by all instances
        private val flags = mutableMapOf<String, Boolean>()
    }

    fun setFlag(key: String, value: Boolean) {
        flags[key] = value
    }
}
