package app.time

import kotlinx.datetime.TimeZone

/**
 * Gives the device's current time zone, read again on every call.
 */
class TimeZoneProvider private constructor() {

    fun current(): TimeZone = TimeZone.currentSystemDefault()

    companion object {
        @JvmField
        val instance = TimeZoneProvider()
    }
}
