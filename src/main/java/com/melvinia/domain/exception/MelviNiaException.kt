/*
 * Sealed base of these domain exceptions, with subclasses kept in this package and module.
 */
package com.melvinia.domain.exception

sealed class MelviNiaException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * Never null: a null message, as from GlobalMelviNiaException or InvalidMessageException,
     * becomes the generic apology text.
     */
    override val message: String
        get() = super.message ?: "Sorry, an unexpected error has occurred. Please try again later"
}
