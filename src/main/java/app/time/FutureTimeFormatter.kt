/*
 * Formats a future moment for display as a date part, a separator string and a time part. The
 * moment is first shifted into the named zone, then the date and time are formatted separately
 * with the instance's locale. The date is replaced by the supplied today string when isToday()
 * holds.
 */
package app.time

import app.result2.isSameYear
import app.result2.isToday
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class FutureTimeFormatter(
    private val strings: FutureTimeFormatterStrings,
    private val locale: Locale = Locale.US
) {

    fun format(futureTime: ZonedDateTime, timezone: String, is12Hour: Boolean): String {
        // ZoneId.of throws for an unrecognised zone id, so an invalid timezone string fails the
        // whole call.
        val zoneIdWorld = ZoneId.of(timezone)
        val futureTimeZoned = futureTime.withZoneSameInstant(zoneIdWorld)

        val dateText = futureTimeZoned.formatDate()
        val timeText = futureTimeZoned.formatTime(is12Hour)

        return "$dateText ${strings.timeSeparator} $timeText"
    }

    private fun ZonedDateTime.formatTime(is12Hour: Boolean): String {
        val pattern = if (is12Hour) "h:mm a" else "H:mm"
        val formatter = createFormatter(pattern)
        return formatter.format(this)
            .let {
                // This lowercases the AM/PM marker, so "3:05 PM" becomes "3:05 pm".
                if (is12Hour) it.lowercase() else it
            }
    }

    private fun ZonedDateTime.formatDate(): String {
        return if (isToday()) {
            strings.formattedToday
        } else {
            // The year is appended only when isSameYear() is false.
            val pattern = if (isSameYear()) "MMM d" else "MMM d, yyyy"
            val formatter = createFormatter(pattern)
            formatter.format(this)
        }
    }

    private fun createFormatter(pattern: String): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(pattern, locale)
    }

    data class FutureTimeFormatterStrings(
        val formattedToday: String,
        val timeSeparator: String
    )
}
