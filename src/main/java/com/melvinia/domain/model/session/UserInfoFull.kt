package com.melvinia.domain.model.session

import app.logging.PersonName
import com.melvinia.domain.model.id.IdLong

/**
 * Holds permissions and the MelviNia record in place of a role, keyed by the same User id.
 */
data class UserInfoFull(
    override val id: IdLong<User>,
    val name: PersonName,
    val email: String,
    val photoUrl: String? = null,
    val autoBcc: AutoBcc? = null,
    val timezone: String,
    val timeFormat: TimeFormat,
    val beaconSignature: String? = null,
    val userPermissions: UserPermissions,
    val melviNia: MelviNia
) : User
