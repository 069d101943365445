package com.melvinia.mobile.lib.app.network.session

/**
 * Exception thrown when session validation fails.
 */
class InvalidSessionException(message: String) : Exception(message)
