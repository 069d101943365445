/*
 * Shifts a LocalDate through DatePeriod by days or months. Negative counts move the date backward.
 */
package app.datetime

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

fun LocalDate.plusDays(days: Int): LocalDate = plus(DatePeriod(days = days))

fun LocalDate.plusMonths(months: Int): LocalDate = plus(DatePeriod(months = months))
