/*
 * Copies the four date fields of DateFormatOptions into LocalDateFormatOptions.
 */
package app.datetime

fun DateFormatOptions.toOptions() =
        LocalDateFormatOptions(dateFormat, yearFormat, showWeekday, showCurrentYear)
