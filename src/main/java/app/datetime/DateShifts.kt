package app.datetime

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.l_2

/**
 * Only the days field of the DatePeriod is set.
 */
fun LocalDate.plusDays(days: Int): LocalDate = l_2.d(this, DatePeriod(days = days))

/**
 * Only the months field of the DatePeriod is set.
 */
fun LocalDate.plusMonths(months: Int): LocalDate = l_2.d(this, DatePeriod(months = months))
