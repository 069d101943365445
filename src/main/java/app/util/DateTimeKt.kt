package app.util

import org.joda.time.DateTime

/**
 * True when this time falls on the same calendar day as [other] (now by default), in the default
 * time zone.
 */
fun DateTime.isSameDay(other: DateTime = DateTime.now()): Boolean =
    toLocalDate() == other.withZone(zone).toLocalDate()
