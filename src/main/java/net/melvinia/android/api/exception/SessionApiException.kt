/*
 * Wraps an error body in an API exception subtype that adds nothing.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

class SessionApiException(errorBody: ErrorBody) : MelviNiaApiException(errorBody)
