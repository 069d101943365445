/*
 * Exposes a SessionKey through MelviNiaApiSessionKey, passing key and expiration through
 * unchanged.
 */
package net.melvinia.android.data.model.session

import net.melvinia.android.api.model.session.MelviNiaApiSessionKey
import net.melvinia.android.data.SessionKey
import app.session3.SessionStore

class ApiSessionKey(private val sessionKey: SessionKey) : MelviNiaApiSessionKey {
  override fun key(): String? {
    return sessionKey.key
  }

  override fun keyExpiration(): Long? {
    return sessionKey.keyExpiration
  }

  /**
   * Runs isEmptySessionKey on the wrapped key within SessionStore's scope and reports its result
   * as the logged-out flag.
   */
  override fun isLoggedOut(): Boolean {
    return with(SessionStore) { sessionKey.isEmptySessionKey() }
  }
}
