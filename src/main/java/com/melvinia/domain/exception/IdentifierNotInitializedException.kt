package com.melvinia.domain.exception

/**
 * A null message falls back to the generic text from MelviNiaException.
 */
class IdentifierNotInitializedException(
    message: String? = null
) : MelviNiaException(message)
