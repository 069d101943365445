package com.melvinia.mobile.lib.app.domain.user.availability.model

/**
 * Represents the availability status of a user.
 */
sealed class UserAvailabilityStatus {
    /**
     * Status for a user with limited permissions.
     */
    data object LimitedPermissions : UserAvailabilityStatus() {
        /**
         * Keeps the printed name fixed whatever toString would otherwise produce.
         */
        override fun toString(): String = "LimitedPermissions"
    }
}
