/*
 * Supplies the current system wall-clock time in the requested zone.
 */
package app.time

import java.time.LocalDateTime
import java.time.ZoneId

internal class SystemClock : ClockSource {

    override fun now(zoneId: ZoneId): LocalDateTime {
        return LocalDateTime.now(zoneId)
    }
}
