/*
 * Turns an epoch-millisecond timestamp into display text for a named time zone. formatRelative
 * picks "today @ time", "yesterday @ time" or "on d MMM @ time" by comparing the zoned date with
 * the current date. formatInZone instead hands off to the timeAgo extension for "N units ago"
 * text. The companion holds the shared pieces; formatTime builds either a 24-hour pattern or a
 * 12-hour one with lowercase am/pm suffixes, and every call from formatRelative uses Locale.US.
 */
package app.relativetime

import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

open class DefaultRelativeTimeFormatter : AndroidDateUtils {
    companion object TimestampFormatter {
        private fun formatDateTime(
            dateTime: ZonedDateTime,
            is24HourFormat: Boolean,
            locale: Locale = Locale.US,
        ): String {
            val formattedDate = dateTime.format(DateTimeFormatter.ofPattern("d MMM", locale))
            val formattedTime = formatTime(is24HourFormat, dateTime, locale)
            return "on $formattedDate @ $formattedTime"
        }

        /**
         * Example: 14:05 gives "2:05 pm" in 12-hour mode and "14:05" in 24-hour mode, while 00:05
         * gives "12:05 am"; the text map replaces the locale's own marker, with 0 meaning morning
         * and 1 afternoon.
         */
        private fun formatTime(is24HourFormat: Boolean, dateTime: ZonedDateTime, locale: Locale) =
            when {
                !is24HourFormat -> DateTimeFormatterBuilder()
                    .appendPattern("h:mm")
                    .appendText(ChronoField.AMPM_OF_DAY, mapOf(0L to " am", 1L to " pm"))
                    .toFormatter(locale)
                else -> DateTimeFormatter.ofPattern("H:mm", locale)
            }.format(dateTime)

        fun formatToday(
            date: ZonedDateTime,
            is24HourFormat: Boolean,
            locale: Locale = Locale.US,
        ) = "today @ ${formatTime(is24HourFormat, date, locale)}"

        fun formatYesterday(
            date: ZonedDateTime,
            is24HourFormat: Boolean,
            locale: Locale = Locale.US,
        ) = "yesterday @ ${formatTime(is24HourFormat, date, locale)}"

        /**
         * ISO_DATE_TIME accepts an offset with an optional bracketed zone ID; input without an
         * offset or zone, or not in ISO form, throws DateTimeParseException.
         */
        fun parseDate(date: String): ZonedDateTime = ZonedDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
    }

    override fun formatRelative(
        timestamp: Long,
        is24HourFormat: Boolean,
        timezone: String
    ): String {
        val timeValue = Instant.ofEpochMilli(timestamp)
        // ZoneId.of throws for an unknown or malformed ID, so a bad timezone string fails the
        // whole call.
        val zoneId = ZoneId.of(timezone)
        val dateTime = ZonedDateTime.ofInstant(timeValue, zoneId)

        return when {
            // isToday and isYesterday compare the date in timezone with the current date taken in
            // the device's default zone.
            dateTime.isToday() -> formatToday(dateTime, is24HourFormat)
            dateTime.isYesterday() -> formatYesterday(dateTime, is24HourFormat)
            else -> formatDateTime(dateTime, is24HourFormat)
        }
    }

    override fun formatInZone(timestamp: Long, timezone: String): String {
        val timeValue = Instant.ofEpochMilli(timestamp)
        val zoneId = ZoneId.of(timezone)
        val dateTime = ZonedDateTime.ofInstant(timeValue, zoneId)
        // Here the current time for the comparison is taken in the same zone as the timestamp.
        return dateTime.timeAgo(zoneId)
    }
}
