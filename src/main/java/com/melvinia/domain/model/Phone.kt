/*
 * Models one phone number as CustomerContactInfo, defaulting to a fresh IdLong and the WORK
 * location.
 */
package com.melvinia.domain.model

import com.melvinia.domain.model.id.IdLong

data class Phone(
    override val value: String,
    val id: IdLong<Phone> = IdLong(),
    val location: PhoneLocation = PhoneLocation.WORK
) : CustomerContactInfo()
