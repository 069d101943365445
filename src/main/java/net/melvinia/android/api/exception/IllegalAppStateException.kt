/*
 * MelviNiaException with no HTTP code. A blank message falls back to the generic default text.
 */
package net.melvinia.android.api.exception

class IllegalAppStateException(
    message: String?,
    cause: Throwable?,
) : MelviNiaException(
    message,
    cause
) {

    companion object

}
