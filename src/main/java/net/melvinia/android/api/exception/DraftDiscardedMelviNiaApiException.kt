/*
 * Exception built with a null cause, so httpCode is -1 and message falls back to the generic
 * default text.
 */
package net.melvinia.android.api.exception

class DraftDiscardedMelviNiaApiException protected constructor() :
    MelviNiaApiException(cause = null) {
    companion object

}
