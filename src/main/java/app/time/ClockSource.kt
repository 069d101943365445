package app.time

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

interface ClockSource {
    fun now(zoneId: ZoneId = ZoneId.of("UTC")): LocalDateTime

    fun nowInSeconds(zoneOffset: ZoneOffset = ZoneOffset.UTC): Long {
        // now() reads the wall time at zoneOffset, and zoneOffset then tells toEpochSecond how to
        // interpret that wall time.
        return now(zoneOffset).toEpochSecond(zoneOffset)
    }
}
