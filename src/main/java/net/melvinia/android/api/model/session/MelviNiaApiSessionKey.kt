/*
 * Exposes a session key and its expiration, both nullable, plus a logged-out flag.
 */
package net.melvinia.android.api.model.session

interface MelviNiaApiSessionKey {
    fun key(): String?
    fun keyExpiration(): Long?
    fun isLoggedOut(): Boolean
}
