/*
 * Singleton error whose fixed message reports a repeated draft update that was already processed.
 */
package com.melvinia.domain.exception

data object DraftAlreadySavedException : MelviNiaException("This draft update was already processed.")
