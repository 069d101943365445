/*
 * Single no-argument callback plus a fully qualified ACTION_FORCE_UPDATE string constant.
 */
package com.melvinia.api.model.util

interface ForceUpdateHandler {

    fun onForceUpdate()

    companion object {
        const val ACTION_FORCE_UPDATE = "net.melvinia.android.api.ACTION_FORCE_UPDATE"
    }
}
