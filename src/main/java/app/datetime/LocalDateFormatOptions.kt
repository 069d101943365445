package app.datetime

import app.datetime.DateFormatOptions.DateStyle
import app.datetime.DateFormatOptions.YearFormat

data class LocalDateFormatOptions(val dateFormat: DateStyle = DateStyles.compactDate,
                                  val yearFormat: YearFormat = DateStyles.fullStyle,
                                  val showWeekday: Boolean = false,
                                  val showCurrentYear: Boolean = false
) {
    /**
     * Converts to DateFormatOptions; toOptions converts back with the same four fields.
     */
    fun toFormatter() = DateFormatOptions(dateFormat, yearFormat, showWeekday = showWeekday, showCurrentYear = showCurrentYear)
}
