/*
 * Works out three quick-pick due dates from a single reading of today's date in the named zone,
 * all at the same 8:00 local time. Each (type, date) pair becomes a DueDateOption holding the
 * zoned ISO text and a label from the caller's formatter. No state is kept between calls.
 */
package app.conversation.duedate

import app.datetime.DateFormatOptions
import app.datetime.RelativeDateFormatter
import app.datetime.formatIsoZoned
import app.quickoptions.QuickOptionType
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

/**
 * Builds the preset due dates in the given time zone: tomorrow, this weekend (the coming Saturday)
 * and next week (the coming Monday), each at 8:00.
 */
class ConversationDueDates {

    fun buildOptions(timezone: String, prettyDateFormatter: RelativeDateFormatter): List<DueDateOption> {
        // ZoneId.of throws a DateTimeException for an id it cannot parse or resolve, so a bad
        // timezone string fails the whole call.
        val zoneId = ZoneId.of(timezone)
        // Today is read once, so all three options share the same base date.
        val today = LocalDate.now(zoneId)
        // TemporalAdjusters.next is strictly after today, so on a Saturday THIS_WEEKEND is seven
        // days out. For Friday the 5th, the dates are Saturday 6th, Saturday 6th and Monday 8th.
        return listOf(
            QuickOptionType.TOMORROW to today.plusDays(1),
            QuickOptionType.THIS_WEEKEND to today.with(TemporalAdjusters.next(DayOfWeek.SATURDAY)),
            QuickOptionType.NEXT_WEEK to today.with(TemporalAdjusters.next(DayOfWeek.MONDAY)),
        ).map { (type, date) ->
            val time = ZonedDateTime.of(date.atTime(HOUR, MINUTE), zoneId)
            DueDateOption(
                type = type,
                isoDateTime = time.formatIsoZoned(),
                hour = HOUR,
                minute = MINUTE,
                shortLabel = prettyDateFormatter.formatDateTime(
                    time,
                    DateFormatOptions(
                        dateFormat = DateFormatOptions.DateStyle.COMPACT_DATE,
                        showTime = true,
                        showWeekday = true,
                        timeSeparator = " ",
                    ),
                ),
            )
        }
    }

    /**
     * One shared pair of constants sets both the built time and the hour and minute fields, so
     * they cannot disagree.
     */
    private companion object {
        const val HOUR = 8
        const val MINUTE = 0
    }
}
