/*
 * Wraps the signed difference from DateCategorizer.classify in one of four cases, whose helpers
 * report its size as non-negative whole units.
 */
package app.datetime

import kotlin.math.absoluteValue
import kotlin.time.Duration

sealed class DateCategory(private val duration: Duration) {
    data class Today(val duration: Duration) : DateCategory(duration)
    data class ThisYear(val duration: Duration) : DateCategory(duration)
    data class OtherYear(val duration: Duration) : DateCategory(duration)
    data class Past48hours(val duration: Duration) : DateCategory(duration)

    /**
     * Whole units are truncated before the sign is dropped, so -90 minutes gives toHours 1 and
     * toMinutes 90.
     */
    fun toSeconds() = duration.inWholeSeconds.absoluteValue.toInt()

    fun toMinutes() = duration.inWholeMinutes.absoluteValue.toInt()

    fun toHours() = duration.inWholeHours.absoluteValue.toInt()

    fun toDays() = duration.inWholeDays.absoluteValue.toInt()
}
