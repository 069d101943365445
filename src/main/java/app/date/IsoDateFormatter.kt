package app.date

import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class IsoDateFormatter {

    /**
     * Returns the provided [dateTime] formatted to an ISO 8601 string,
     * with the value first converted to UTC.
     * For example, `1998-07-01T00:00:00Z`.
     */
    fun formatDateTime(dateTime: ZonedDateTime): String =
        DateTimeFormatter.ISO_ZONED_DATE_TIME.format(dateTime.withZoneSameInstant(ZoneOffset.UTC))

    fun formatDate(date: LocalDate): String = DateTimeFormatter.ISO_LOCAL_DATE.format(date)

    /**
     * The result keeps the zone written in the text; unlike formatDateTime, nothing is converted
     * to UTC. Text without an offset throws DateTimeParseException.
     */
    fun parseDateTime(value: String): ZonedDateTime = ZonedDateTime.parse(value, DateTimeFormatter.ISO_ZONED_DATE_TIME)

    fun parseDate(value: String): LocalDate = LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
}
