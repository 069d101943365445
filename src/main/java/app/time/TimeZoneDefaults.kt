package app.time

import kotlinx.datetime.TimeZone

/**
 * The zone used when no valid zone id is known: the device's own.
 */
class TimeZoneDefaults private constructor() {

    fun fallback(): TimeZone = TimeZone.currentSystemDefault()

    companion object {
        @JvmField
        val instance = TimeZoneDefaults()
    }
}
