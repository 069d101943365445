/*
 * Defines the two statuses a user sets by hand, Available and Away, as singleton subtypes of
 * UserAvailabilityStatus, each printing its own name.
 */
package com.melvinia.mobile.lib.app.domain.user.availability.model

/**
 * Availability statuses chosen explicitly by the user
 */
sealed class ManualUserAvailabilityStatus : UserAvailabilityStatus() {
    data object Available : ManualUserAvailabilityStatus() {
        override fun toString(): String = "Available"
    }
    
    data object Away : ManualUserAvailabilityStatus() {
        override fun toString(): String = "Away"
    }
}
