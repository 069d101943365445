package app.datetime

import app.locale.AppLocale
import kotlinx.datetime.LocalDateTime

// Convenience extension
fun DateFormatter.formatDateTime(dateTime: LocalDateTime, locale: AppLocale, timeZoneId: String, outputDatePattern: () -> String): String =
    formatInstantDefault(dateTime.toInstant(timeZoneId), locale, timeZoneId, outputDatePattern)

/**
 * Formats the date-time as an ISO 8601 string in the given time zone.
 */
fun DateFormatter.formatDateTimeInZone(dateTime: LocalDateTime, timeZoneId: String): String =
    formatInstantInZone(dateTime.toInstant(timeZoneId), timeZoneId)
