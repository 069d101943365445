/*
 * Turns time zones into id strings and resolves a user's zone through TimeZoneParser.
 */
package app.datetime

import com.melvinia.mobile.lib.app.domain.user.model.User
import kotlinx.datetime.TimeZone

/**
 * Reports the library's UTC zone by the literal text UTC, and any other zone by its id.
 */
val TimeZone.idOrUtc: String
    get() {
        return if (id == TimeZone.UTC.id) {
            "UTC"
        } else {
            id
        }
    }

fun userTimeZone(user: User?): TimeZone {
    // A null user gives a null id, which goes to the parser as-is.
    val timeZoneId = user?.timezoneId
    return TimeZoneParser.instance.parse(timeZoneId)
}
