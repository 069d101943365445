/*
 * Small helpers on LocalDateTime and TimeZone: weekday distance, zone-id conversion, and the
 * second truncation used by DateCategorizer.
 */
package app.datetime

import java.time.DayOfWeek
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.toInstant

fun LocalDateTime.daysUntil(targetDayOfWeek: DayOfWeek): Int {
    // ISO numbers run 1 to 7, and adding 7 keeps the difference positive: Friday (5) to Monday (1)
    // gives (1-5+7)%7 = 3.
    val diff = (targetDayOfWeek.isoDayNumber - dayOfWeek.isoDayNumber + 7) % 7
    // The same weekday counts as a full week ahead, so the result is always 1 to 7.
    return if (diff == 0) {
        7
    } else {
        diff
    }

}

fun LocalDateTime.toInstant(timeZoneId: String) = toInstant(TimeZone.of(timeZoneId))

fun LocalDateTime.truncateToSeconds() =
        date.atTime(LocalTime(hour, minute, second, 0))

fun TimeZone.toTimeZoneId(): String = id
