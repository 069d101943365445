/*
 * Models one email address as CustomerContactInfo, overriding its value property.
 */
package com.melvinia.domain.model

import com.melvinia.domain.model.id.IdLong

/**
 * The defaults give a fresh IdLong, the OTHER location and non-default status.
 */
data class Email(
    override val value: String,
    val id: IdLong<Email> = IdLong(),
    val location: EmailLocation = EmailLocation.OTHER,
    val isDefault: Boolean = false
) : CustomerContactInfo()
