package com.melvinia.mobile.lib.app.domain.user.availability.model

/**
 * Represents user availability with status and custom status
 */
data class UserAvailability(
    val status: UserAvailabilityStatus,
    val userCustomStatus: UserCustomStatus? = null,
)
