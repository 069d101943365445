/*
 * Wraps a server ErrorBody. isForbidden checks only for status 403, and subclasses narrow the
 * match further.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

open class ForbiddenApiException(
    error: ErrorBody
) : MelviNiaApiException(
    error
) {

    companion object {
        fun isForbidden(code: Int) =
            403 == code
    }

}
