/*
 * Gives java.time callers entry points that convert their values to kotlinx-datetime, then
 * delegate to the inherited formatLocalDate and formatDateTime of FriendlyDateFormatter.
 */
package app.datetime

import app.data2.SessionRepository
import app.defaults.DateTimeDefaults
import app.locale.AppLocale
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toLocalDateTime

/**
 * Formats dates into human-friendly strings.
 */
@Suppress("MemberVisibilityCanBePrivate")
class RelativeDateFormatter(
        defaultTimeFormat: DateFormatOptions.TimeFormat = DateTimeDefaults.timeFormat,
        defaultTimeZoneId: String = DateTimeDefaults.timeZone.id,
        sessionRepository: SessionRepository,
        locale: AppLocale = DateTimeDefaults.locale,
        timePeriodFormatter: DateFormatOptions.PeriodFormatter = RelativeTimeFormatter(),
        coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : FriendlyDateFormatter(defaultTimeFormat, defaultTimeZoneId, locale, timePeriodFormatter, sessionRepository = sessionRepository, coroutineScope = coroutineScope) {

    /**
     * Keeps the default time format, zone, locale and period formatter, but takes the coroutine
     * scope from the caller.
     */
    constructor(sessionRepository: SessionRepository, coroutineScope: CoroutineScope) : this(
            DateTimeDefaults.timeFormat, DateTimeDefaults.timeZone.id, sessionRepository, DateTimeDefaults.locale,
            coroutineScope = coroutineScope)

    /**
     * A date has no zone, so it is converted field for field.
     */
    fun formatDate(date: LocalDate, options: LocalDateFormatOptions) = formatLocalDate(date.toKotlinLocalDate(), options)

    /**
     * Only the instant of the ZonedDateTime is kept and re-expressed in the formatter's timeZone.
     * 12:00 at +02:00, with timeZone UTC, is formatted as 10:00.
     */
    fun formatDateTime(dateTime: ZonedDateTime, options: DateFormatOptions) =
            formatDateTime(dateTime.toInstant().toKotlinInstant().toLocalDateTime(timeZone), options)
}
