/*
 * An IllegalStateException that logs its message at construction, handing each piece
 * ArrowLogMessageWrapper returns to ha.a_2.a.u.
 */
package com.melvinia.beacon

import com.melvinia.beacon.internal.core.util.ArrowLogMessageWrapper

internal class SDKInitException internal constructor(
    s: String
) : IllegalStateException(s) {

    /**
     * Logging runs in init, so creating the exception logs it even if it is never thrown.
     */
    init {
        logMessage(s)
    }

    fun logMessage(msg: String) {
        val wrapper = ArrowLogMessageWrapper()
        val messages = wrapper.wrap(msg)
        messages.forEach {
            ha.a_2.a.u(it)
        }
    }
}
