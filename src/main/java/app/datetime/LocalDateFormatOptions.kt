/*
 * Date-only formatting options with DateStyles defaults. toFormatter builds a DateFormatOptions
 * from them, and the extension copies these fields back.
 */
package app.datetime

import app.datetime.DateFormatOptions.DateStyle
import app.datetime.DateFormatOptions.YearFormat

data class LocalDateFormatOptions(val dateFormat: DateStyle = DateStyles.getCompactDate(),
                                  val yearFormat: YearFormat = DateStyles.getFullStyle(),
                                  val showWeekday: Boolean = false,
                                  val showCurrentYear: Boolean = false
) {
    /**
     * Only these four fields are set, so the time and separator of the result come from
     * DateFormatOptions itself.
     */
    fun toFormatter() = DateFormatOptions(dateFormat, yearFormat, showWeekday = showWeekday, showCurrentYear = showCurrentYear)
}

/**
 * The date fields of these options; time and separator are dropped.
 */
fun DateFormatOptions.toLocalDateFormatOptions() =
    LocalDateFormatOptions(dateFormat, yearFormat, showWeekday = showWeekday, showCurrentYear = showCurrentYear)
