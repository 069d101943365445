/*
 * Singleton error whose fixed message reports that a draft has already been published.
 */
package com.melvinia.domain.exception

data object DraftAlreadyPublishedException : MelviNiaException("This draft was already published.")
