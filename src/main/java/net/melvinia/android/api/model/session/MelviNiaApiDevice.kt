/*
 * Describes the device through five getters; only gcmToken may return null.
 */
package net.melvinia.android.api.model.session

interface MelviNiaApiDevice {
    fun deviceId(): String
    fun gcmToken(): String?
    fun osDescriptor(): String
    fun appVersion(): String
    fun type(): String
}
