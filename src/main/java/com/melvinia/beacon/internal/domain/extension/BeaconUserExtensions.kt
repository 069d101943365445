/*
 * Converts the internal BeaconUser to the public model of the same name, which is written fully
 * qualified to avoid clashing with the import. customerProperties becomes attributes.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconUser

internal fun BeaconUser.toNativeBeaconUser(): com.melvinia.beacon.model.BeaconUser {
    return com.melvinia.beacon.model.BeaconUser(
        email = email,
        name = name,
        company = company,
        jobTitle = jobTitle,
        avatar = avatar,
        attributes = customerProperties
    )
}
