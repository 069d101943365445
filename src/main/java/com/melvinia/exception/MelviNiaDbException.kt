/*
 * Common base for this package's database errors; the message and the cause are both optional.
 */
package com.melvinia.exception

abstract class MelviNiaDbException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
