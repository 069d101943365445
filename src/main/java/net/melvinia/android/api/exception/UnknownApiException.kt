/*
 * Passes a null cause to its parent and adds no state.
 */
package net.melvinia.android.api.exception

class UnknownApiException protected constructor() : MelviNiaApiException(null as Throwable?)
