/*
 * Describes how a date should be rendered and turns those choices into a SimpleDateFormat-style
 * pattern through format. The formatter calls format with the user's current 12- or 24-hour
 * setting and whether the date falls in the current year. Builder can switch on time and weekday
 * or pick a style, and leaves every other field at its default.
 */
package app.datetime

data class DateFormatOptions(
    val dateFormat: DateStyle = defaultDateStyle(),
    val yearFormat: YearFormat = defaultYearFormat(),
    val showTime: Boolean = false,
    val showWeekday: Boolean = false,
    val showCurrentYear: Boolean = false,
    val timeSeparator: String = " at ",
) {
    class Builder {
        private var dateFormat = defaultDateStyle()
        private var yearFormat = defaultYearFormat()
        private var showTime = false
        private var showWeekday = false
        private var showCurrentYear: Boolean = false
        private var timeSeparator: String = " at "

        fun build() = DateFormatOptions(
            dateFormat = dateFormat,
            yearFormat = yearFormat,
            showTime = showTime,
            showWeekday = showWeekday,
            showCurrentYear = showCurrentYear,
            timeSeparator = timeSeparator,
        )

        fun withTime() = apply { showTime = true }
        fun withWeekday() = apply { showWeekday = true }
        fun withDateFormat(dateFormat: DateStyle) = apply { this.dateFormat = dateFormat }
    }

    /**
     * Every constant keeps the default value, so all three styles contribute the same day pattern;
     * the style only chooses which formatter path runs.
     */
    enum class DateStyle(val value: String = "MMM d") {
        RELATIVE_DATE,  // relative period for recent times, else time-only or compact date
        COMPACT_DATE,  // "Sep 16," "Nov 15, 2025," "Jan 20, '24 at 3:45 PM," etc.
        TIME_ONLY,  // "3:45 PM," etc.
    }

    enum class TimeFormat(val pattern: String) {
        HOUR_12("h:mm a"),
        HOUR_24("H:mm"),
    }

    enum class YearFormat(val pattern: String) {
        FULL("yyyy"),
        /**
         * Two single quotes emit a literal apostrophe before the two-digit year.
         */
        SHORT("''yy"),
    }

    interface PeriodFormatter {
        val nowFormatter: (Int) -> String
        val minutesFormatter: (Int) -> String
        val hoursFormatter: (Int) -> String
        val dateFormatter: (Int) -> String
    }

    /**
     * Example: weekday and time on, a date outside the current year, FULL and HOUR_12 give EEE,
     * MMM d, yyyy' at 'h:mm a. The separator is quoted so that its letters are not read as pattern
     * symbols.
     */
    fun format(timeFormat: TimeFormat, isThisYear: Boolean) = buildString {
        if (showWeekday) append("EEE, ")
        append(dateFormat.value)

        if (showCurrentYear || !isThisYear) {
            append(", ")
            append(yearFormat.pattern)
        }

        if (showTime) {
            append("'$timeSeparator'")
            append(timeFormat.pattern)
        }
    }

}

internal fun defaultDateStyle() = DateStyles.getCompactDate()

internal fun defaultYearFormat() = DateStyles.getFullStyle()
