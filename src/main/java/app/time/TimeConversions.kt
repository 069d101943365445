/*
 * Converts a count of seconds since the Unix epoch to UTC wall-clock time.
 */
package app.time

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

internal fun Long.fromEpochSeconds(): LocalDateTime {
    return Instant.ofEpochSecond(this)
        .atZone(ZoneId.of("UTC"))
        .toLocalDateTime()
}
