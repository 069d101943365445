/*
 * Formats instants for display in three steps: it renders the instant as an ISO 8601 string with
 * an offset in the target zone, parses that string back into a java.util.Date, and formats the
 * Date with a caller-supplied pattern, locale and am/pm labels. The pattern lambda is invoked once
 * per call, and each call builds a new SimpleDateFormat, so no formatter state is shared between
 * calls.
 */
package app.datetime

import app.locale.AppLocale
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.datetime.Instant

object DateFormatter {
    private val ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    private fun AppLocale.toLocale(): Locale = Locale(language, country)

    private fun parseIso8601(s: String): Date {
        // Locale.US keeps parsing independent of the display locale; an unparseable string makes
        // parse throw ParseException.
        return requireNotNull(SimpleDateFormat(ISO8601_FORMAT, Locale.US).parse(s))
    }

    fun formatIso8601Date(
        iso8601Date: String,
        locale: AppLocale,
        timeZoneId: String,
        amPmStrings: AmPmStrings,
        outputDatePattern: () -> String
    ): String {
        val androidLocale = locale.toLocale()
        val outputFormat = SimpleDateFormat(outputDatePattern(), androidLocale).apply {
            timeZone = TimeZone.getTimeZone(timeZoneId)
            // Replacing the symbols swaps in the given labels for the a field, so 12-hour patterns
            // print them instead of the locale's own.
            dateFormatSymbols = DateFormatSymbols(androidLocale).apply {
                this.amPmStrings = arrayOf(amPmStrings.am, amPmStrings.pm)
            }
        }
        return outputFormat.format(parseIso8601(iso8601Date))
    }

    fun formatInstant(
        instant: kotlinx.datetime.Instant,
        locale: AppLocale,
        timeZoneId: String,
        amPmStrings: AmPmStrings,
        outputDatePattern: () -> String
    ): String {
        val iso8601 = instant.formatInstant(timeZoneId)
        return formatIso8601Date(iso8601, locale, timeZoneId, amPmStrings, outputDatePattern)
    }

    /**
     * Convenience method using the default am/pm strings.
     * For other am/pm labels, use the full overload with AmPmStrings.
     */
    fun formatInstantDefault(
        instant: kotlinx.datetime.Instant,
        locale: AppLocale,
        timeZoneId: String,
        outputDatePattern: () -> String
    ): String = formatInstant(instant, locale, timeZoneId, AmPmStrings(), outputDatePattern)

    /**
     * Formats the instant as an ISO 8601 string in the given time zone.
     */
    fun formatInstantInZone(instant: kotlinx.datetime.Instant, timeZoneId: String): String =
        instant.formatInstant(timeZoneId)
}
