/*
 * Calendar and elapsed-time checks on ZonedDateTime used to label timestamps. isToday and
 * isYesterday match day, month and year against the current clock. timeAgo walks from years down
 * to seconds and returns the first unit whose whole count is positive.
 */
package app.relativetime

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

// Same day of month, month and year
private fun sameDay(earlier: ZonedDateTime, later: ZonedDateTime): Boolean {
    return earlier.dayOfMonth == later.dayOfMonth && earlier.month == later.month && earlier.year == later.year
}

fun ZonedDateTime.isToday(): Boolean {
    val currentDate = ZonedDateTime.now()
    return sameDay(this, currentDate)
}

fun ZonedDateTime.isYesterday(): Boolean {
    // minusDays adjusts across month and year boundaries, so on the first of a month yesterday is
    // the previous month's last day.
    val yesterday = ZonedDateTime.now().minusDays(1)
    return sameDay(this, yesterday)
}

fun formatAgo(result: Long, plural: String, singular: String): String {
    // Counts of 2 or more take the plural and every other count, including 1, 0 and negatives, the
    // singular: 3 gives "3 days ago", 1 gives "1 day ago".
    return "$result ${if (result >= 2) plural else singular} ago"
}

fun ZonedDateTime.timeAgo(timezoneId: ZoneId): String {
    val currentDate = ZonedDateTime.now(timezoneId)
    // between counts only whole completed units, so 11 months and 29 days gives 0 years and falls
    // through to months; a future timestamp gives negative counts at every step.
    val differenceInYears = ChronoUnit.YEARS.between(this, currentDate)
    if (differenceInYears > 0) {
        return formatAgo(differenceInYears, "years", "year")
    }

    val differenceInMonths = ChronoUnit.MONTHS.between(this, currentDate)
    if (differenceInMonths > 0) {
        return formatAgo(differenceInMonths, "months", "month")
    }

    val differenceInWeeks = ChronoUnit.WEEKS.between(this, currentDate)
    if (differenceInWeeks > 0) {
        return formatAgo(differenceInWeeks, "weeks", "week")
    }

    val differenceInDays = ChronoUnit.DAYS.between(this, currentDate)
    if (differenceInDays > 0) {
        return formatAgo(differenceInDays, "days", "day")
    }

    val differenceInHours = ChronoUnit.HOURS.between(this, currentDate)
    if (differenceInHours > 0) {
        return formatAgo(differenceInHours, "hours", "hour")
    }

    val differenceInMinutes = ChronoUnit.MINUTES.between(this, currentDate)
    if (differenceInMinutes > 0) {
        return formatAgo(differenceInMinutes, "minutes", "minute")
    }

    val differenceInSeconds = ChronoUnit.SECONDS.between(this, currentDate)
    return when {
        // Fewer than ten seconds, and any future time, reads as "Just now"; otherwise the count is
        // at least 10, so only the plural is needed.
        differenceInSeconds < 10 -> "Just now"
        else -> "$differenceInSeconds seconds ago"
    }
}
