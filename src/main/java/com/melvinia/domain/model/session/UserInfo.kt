/*
 * Session profile of a user, keyed by a typed id, carrying a role and display preferences.
 */
package com.melvinia.domain.model.session

import app.logging.PersonName
import com.melvinia.domain.model.id.IdLong

data class UserInfo(
    override val id: IdLong<User>,
    val name: PersonName,
    val email: String,
    val photoUrl: String? = null,
    val autoBcc: AutoBcc? = null,
    val timezone: String,
    val timeFormat: TimeFormat,
    val beaconSignature: String? = null,
    val role: UserRole
) : User {
    /**
     * True only when timeFormat is FORMAT_24H, and false for every other value.
     */
    val use24HourTimeFormat: Boolean
        get() = timeFormat == TimeFormat.FORMAT_24H
}
