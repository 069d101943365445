/*
 * Sorts a local date-time into a DateCategory relative to the injected clock's current moment in a
 * given zone, and answers simpler today, this-year and last-year checks. Every query reads the
 * clock through currentDateTimeIn, so a fixed Clock gives repeatable results.
 */
package app.datetime

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class DateCategorizer(private val clock: Clock = Clock.System) {
    fun classify(dateTime: LocalDateTime, timeZone: TimeZone): DateCategory {
        // Both sides are truncated to whole seconds before becoming instants, so sub-second parts
        // never change the stored difference.
        val instant = dateTime.truncateToSeconds().toInstant(timeZone)
        val now = currentDateTimeIn(timeZone).truncateToSeconds()
        val nowInstant = now.toInstant(timeZone)
        val today = now.date
        // Negative for past moments: one hour ago gives -1h.
        val duration = instant - nowInstant
        // Moments within the past 48 hours get their own category
        if (!duration.isNegative() || duration <= (-2).toDuration(DurationUnit.DAYS)) {
            // A past moment within 48 hours never reaches here, even on today's date: one hour ago
            // gives -1h, which fails both tests and becomes Past48hours.
            if (dateTime.date == today) {
                return DateCategory.Today(duration)
            } else if (now.date.year == dateTime.date.year) {
                return DateCategory.ThisYear(duration)
            } else {
                return DateCategory.OtherYear(duration)
            }
        } else {
            return DateCategory.Past48hours(duration)
        }
    }

    fun isInLastYear(dateTime: LocalDateTime, timeZone: TimeZone): Boolean {
        val today = currentDateTimeIn(timeZone).date
        // Window runs from the same date a year back, inclusive, to yesterday: today 2024-03-10
        // accepts 2023-03-10 through 2024-03-09.
        return today.minus(1, DateTimeUnit.YEAR) <= dateTime.date && dateTime.date < today
    }

    fun isThisYear(dateTime: LocalDateTime, timeZone: TimeZone): Boolean {
        return dateTime.year == currentDateTimeIn(timeZone).date.year
    }

    fun isToday(dateTime: LocalDateTime, timeZone: TimeZone): Boolean {
        return dateTime.date == currentDateTimeIn(timeZone).date
    }

    fun currentDateTimeInZoneId(timeZoneId: String): LocalDateTime = currentDateTimeIn(TimeZoneParser.instance.parse(timeZoneId))

    fun currentDateTimeIn(timeZone: TimeZone): LocalDateTime {
        return clock.now().toLocalDateTime(timeZone)
    }
}
