/*
 * Produces user-facing date text from ISO strings, local dates or local date-times, choosing
 * between relative phrases, time-only text and compact dates according to DateFormatOptions. The
 * zone and the 12/24-hour setting start from defaults. They are replaced whenever the session's
 * user flow emits a non-null user, so later calls format in that user's zone. Every path ends in
 * formatDateTime, which dispatches on the date style; the compact and time-only paths hand a
 * pattern lambda to DateFormatter.
 */
package app.datetime

import app.data2.SessionRepository
import app.datetime.DateCategory.Past48hours
import app.datetime.DateCategory.Today
import app.datetime.DateFormatOptions.DateStyle.COMPACT_DATE
import app.datetime.DateFormatOptions.DateStyle.RELATIVE_DATE
import app.datetime.DateFormatOptions.DateStyle.TIME_ONLY
import app.datetime.DateFormatOptions.TimeFormat.HOUR_12
import app.datetime.DateFormatOptions.TimeFormat.HOUR_24
import app.locale.AppLocale
import app.logtags.LogTags
import app.defaults.DateTimeDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime

// Main formatter class
abstract class FriendlyDateFormatter(
    defaultTimeFormat: DateFormatOptions.TimeFormat = DateTimeDefaults.timeFormat,
    defaultTimeZoneId: String = DateTimeDefaults.timeZone.id,
    private val locale: AppLocale = DateTimeDefaults.locale,
    private val timePeriodFormatter: DateFormatOptions.PeriodFormatter = RelativeTimeFormatter(),
    private val dateFormatter: DateFormatter = DateFormatter,
    private val localDateTimeHelper: DateCategorizer = DateCategorizer(),
    sessionRepository: SessionRepository,
    coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    /**
     * Volatile because the collector coroutine writes these fields on the scope's dispatcher while
     * formatting reads them on the caller's thread.
     */
    @Volatile
    protected var timeZone: TimeZone = TimeZoneParser.instance.parse(defaultTimeZoneId)
    @Volatile
    private var timeFormat: DateFormatOptions.TimeFormat = defaultTimeFormat

    init {
        coroutineScope.launch {
            // A null user is skipped, so the last known zone and hour format stay in effect.
            sessionRepository.userFlow.collect { user ->
                user?.let {
                    timeZone = TimeZoneParser.instance.parse(it.timezoneId)
                    timeFormat = if (it.use24hFormat) HOUR_24 else HOUR_12
                }
            }
        }
    }

    private fun formatCompact(time: LocalDateTime, options: DateFormatOptions): String {
        // Decides whether format appends the year: it is left out for dates in the current year
        // unless showCurrentYear is set.
        val isThisYear = localDateTimeHelper.isThisYear(time, timeZone)
        return dateFormatter.formatDateTime(
            dateTime = time,
            locale = locale,
            timeZoneId = timeZone.toTimeZoneId(),
            outputDatePattern = { options.format(timeFormat, isThisYear) }
        )
    }

    private fun formatRelative(time: LocalDateTime, options: DateFormatOptions): String {
        val category = localDateTimeHelper.classify(time, timeZone)

        // Within the last 48 hours the text is a relative period. For example, toMinutes 45 with
        // toHours 0 gives minutesFormatter(45). hours is lazy, so it is computed only when minutes
        // is nonzero.
        if (category is Past48hours) {
            val minutes = category.toMinutes()
            val hours = lazy { category.toHours() }
            return when {
                minutes == 0 -> timePeriodFormatter.nowFormatter.invoke(category.toSeconds())
                hours.value < 1 -> timePeriodFormatter.minutesFormatter.invoke(minutes)
                hours.value < 24 -> timePeriodFormatter.hoursFormatter.invoke(hours.value)
                else -> timePeriodFormatter.dateFormatter.invoke(category.toDays())
            }
        }

        // Today is reached only when classify did not return Past48hours, and it shows just the
        // time.
        return when (category) {
            is Today -> formatTimeOnly(time)
            else -> formatCompact(time, options)
        }
    }

    private fun formatTimeOnly(time: LocalDateTime): String =
        dateFormatter.formatDateTime(
            dateTime = time,
            locale = locale,
            timeZoneId = timeZone.toTimeZoneId(),
            outputDatePattern = { timeFormat.pattern }
        )

    // ── Internal helpers ──────────────────────────────────────────────────────

    private fun parseLocalDate(isoDate: String, formatOptions: DateFormatOptions): String? =
        runCatching {
            formatLocalDate(LocalDate.parse(isoDate), formatOptions.toLocalDateFormatOptions())
        }.getOrNull()

    private fun parseDateTime(isoDate: String, formatOptions: DateFormatOptions): String? =
        runCatching {
            // Instant.parse needs a time and an offset, so a bare date fails here and falls back
            // to parseLocalDate. runCatching turns any exception into null, including one thrown
            // while formatting.
            Instant.parse(isoDate).toLocalDateTime(timeZone).let {
                formatDateTime(it, formatOptions)
            }
        }.getOrNull()

    // ── Public API ────────────────────────────────────────────────────────────

    fun formatIso8601(iso8601Date: String, options: DateFormatOptions): String =
        parseDateTime(iso8601Date, options)
            ?: parseLocalDate(iso8601Date, options)
            ?: "Invalid ISO 8601 date format: $iso8601Date"
                .also { LogTags.DATE_TIME.d(it) }
                .let { error(it) }

    /**
     * Uses the first instant of the day in the current zone, normally midnight, as the time to
     * format.
     */
    fun formatLocalDate(localDate: LocalDate, options: LocalDateFormatOptions): String =
        formatDateTime(
            localDate.atStartOfDayIn(timeZone).toLocalDateTime(timeZone),
            options.toFormatter()
        )

    fun formatDateTime(dateTime: LocalDateTime, options: DateFormatOptions): String =
        when (options.dateFormat) {
            RELATIVE_DATE -> formatRelative(dateTime, options)
            COMPACT_DATE -> formatCompact(dateTime, options)
            TIME_ONLY -> formatTimeOnly(dateTime)
        }

    /**
     * Unlike formatIso8601, this has no date-only fallback: a string that Instant.parse rejects
     * throws. The returned zone id is the one used for formatting.
     */
    fun formatWithZone(iso8601Date: String, options: DateFormatOptions): DateFormatResult =
        Instant.parse(iso8601Date).toLocalDateTime(timeZone).let {
            DateFormatResult(formatDateTime(it, options), timeZone.toTimeZoneId())
        }
}
