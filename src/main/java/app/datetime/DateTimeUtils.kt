/*
 * Converts between instants or zoned times and millisecond ISO 8601 text with a numeric offset,
 * which DateFormatter parses back; ZoneId.of throws for an unknown zone id.
 */
package app.datetime

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant

fun ZonedDateTime.formatIsoZoned(): String =
    format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))

fun Instant.formatInstant(timeZoneId: String): String {
    return toJavaInstant()
        .atZone(ZoneId.of(timeZoneId))
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))

}

/**
 * Keeps the same instant but re-expresses it in the given zone.
 */
fun String.parseZoned(timeZone: String): ZonedDateTime =
    ZonedDateTime.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
        .withZoneSameInstant(ZoneId.of(timeZone))
