/*
 * Gives access to the device, session info and session key objects through three getters.
 */
package net.melvinia.android.api.model.session

interface ApiInfoProvider {
    fun getDevice(): MelviNiaApiDevice
    fun getSessionInfo(): MelviNiaSessionInfo

    fun getSessionKey(): MelviNiaApiSessionKey
}
