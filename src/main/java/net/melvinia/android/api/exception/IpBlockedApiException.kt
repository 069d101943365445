/*
 * Copies code, status and message from a server ErrorBody, without overriding the default message.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

class IpBlockedApiException(
    error: ErrorBody
) : MelviNiaApiException(
    error
) {

    companion object

}
