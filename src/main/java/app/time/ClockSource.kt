package app.time

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

interface ClockSource {
    fun now(zoneId: ZoneId = ZoneId.of("UTC")): LocalDateTime

    fun nowInSeconds(zoneOffset: ZoneOffset = ZoneOffset.UTC): Long {
        // now() always reads UTC, and zoneOffset only tells toEpochSecond how to interpret that
        // wall time.
        return now().toEpochSecond(zoneOffset)
    }
}
