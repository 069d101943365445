package app.date

import java.time.LocalDate

/**
 * Returns the month index as a 0-based value
 * (January = 0, December = 11)
 */
val LocalDate.zeroBasedMonth: Int get() = monthValue - 1
