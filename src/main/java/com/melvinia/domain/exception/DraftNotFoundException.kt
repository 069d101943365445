/*
 * Singleton error whose fixed message reports that the targeted draft no longer exists.
 */
package com.melvinia.domain.exception

data object DraftNotFoundException : MelviNiaException("This draft no longer exists.")
