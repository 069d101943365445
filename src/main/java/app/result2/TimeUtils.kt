/*
 * Extension helpers on `ZonedDateTime` for the start of its day, the time left until it, and
 * checks against the current year and date.
 */
package app.result2

import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime

fun ZonedDateTime.startOfDay(): ZonedDateTime =
    toLocalDate().atStartOfDay(zone)

fun ZonedDateTime.timeUntil(): Duration =
    Duration.between(ZonedDateTime.now(zone), this)

fun ZonedDateTime.isSameYear(): Boolean =
    LocalDate.now().year == year

fun ZonedDateTime.isToday() =
    LocalDate.now().equals(toLocalDate())
