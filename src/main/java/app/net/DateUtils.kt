/*
 * Parses and formats Joda times: ISO strings to millis, the current UTC time as an HTTP date,
 * dates as year-month-day, and the signed minute distance from now.
 */
package app.net

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import kotlin.math.abs

object DateUtils {

    /**
     * Each call builds a new formatter, and the US locale keeps day and month names in English on
     * any device.
     */
    private fun dateFormatter(): DateTimeFormatter {
        return DateTimeFormat.forPattern(DATE_FORMAT_PATTERN)
            .withLocale(java.util.Locale.US)
    }

    private fun httpDateFormatter(): DateTimeFormatter {
        return DateTimeFormat.forPattern(HTTP_DATE_FORMAT_PATTERN)
            .withLocale(java.util.Locale.US)
    }

    private fun isoDateTimeFormatter(): DateTimeFormatter {
        return DateTimeFormat.forPattern(ISO_DATE_TIME_FORMAT_PATTERN)
            .withLocale(java.util.Locale.US)
    }

    private fun toDateTime(millis: Long): DateTime {
        return DateTime(millis, DateTimeZone.getDefault())
    }

    // True when the given time is more than the given number of minutes away from now, in either direction
    @JvmStatic
    fun isOlderThanMinutes(millis: Long, dataIsFreshIntervalMinutes: Int) =
        abs(minutesSince(millis)) > dataIsFreshIntervalMinutes

    @JvmStatic
    fun parseIsoToMillis(date: String?): Long {
        // A null or blank input gives 0 rather than throwing.
        return if (date.isNullOrBlank()) {
            0
        } else {
            isoDateTimeFormatter()
                .parseDateTime(date)
                .millis
        }
    }

    @JvmStatic
    fun parseMillis(date: String?): Long {
        // Unlike parseIsoToMillis, this has no blank check and accepts whatever format
        // DateTime.parse understands.
        return DateTime.parse(date).millis
    }

    @JvmStatic
    fun minutesSince(millis: Long): Long {
        val dateTime = toDateTime(millis)
        // The order of arguments gives negative values for past times, so a time 5 minutes ago
        // returns -5.
        return Minutes.minutesBetween(
            DateTime.now(DateTimeZone.getDefault()),
            dateTime
        ).minutes.toLong()
    }

    /**
     * The pattern has no zone field, so the GMT suffix is appended by hand to the UTC time.
     */
    fun currentHttpDate(): String {
        val dateTime = DateTime.now(DateTimeZone.UTC)
        return httpDateFormatter().print(dateTime) + " GMT"
    }

    /**
     * Gives only the year, month and day of the input, in the default zone's fields.
     */
    fun formatDate(dateTime: DateTime?): String {
        return dateFormatter().print(dateTime)
    }
}

private const val DATE_FORMAT_PATTERN = "yyyy-MM-dd"
private const val HTTP_DATE_FORMAT_PATTERN = "EEE, dd MMM yyyy HH:mm:ss"
private const val ISO_DATE_TIME_FORMAT_PATTERN = "yyyy-MM-dd'T'H:mm:ssZ"
