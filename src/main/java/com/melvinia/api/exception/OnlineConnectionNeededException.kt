/*
 * Carries no code, body, message or cause, and isConnectionError counts it.
 */
package com.melvinia.api.exception

class OnlineConnectionNeededException : MelviNiaApiException()
