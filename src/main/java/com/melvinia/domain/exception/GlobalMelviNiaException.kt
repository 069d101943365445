/*
 * Wraps an optional cause with no message, so its text falls back to the generic MelviNiaException
 * message.
 */
package com.melvinia.domain.exception

class GlobalMelviNiaException(cause: Throwable? = null) : MelviNiaException(cause = cause)
