/*
 * Callback that receives a new ApiEnvironment; its companion holds a matching pair of action and
 * extra key constants.
 */
package com.melvinia.api.model.util

import app.http.ApiEnvironment

interface ConfigurationUpdateHandler {
    fun updateConfig(newEnvironment: ApiEnvironment)

    companion object {
        const val ACTION_UPDATE_CONFIG = "ACTION_UPDATE_CONFIG"
        const val EXTRA_NEW_CONFIG = "EXTRA_NEW_CONFIG"
    }
}
