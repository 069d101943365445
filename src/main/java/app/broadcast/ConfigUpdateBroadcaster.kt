/*
 * Sends a system broadcast that carries a new API environment. Receivers must filter on the action
 * constant and read the environment under the extra key.
 */
package app.broadcast

import android.content.Context
import android.content.Intent
import app.http.ApiEnvironment
import java.io.Serializable

class ConfigUpdateBroadcaster(
    private val context: Context
) : Serializable {
    fun sendConfigUpdate(melviNiaEnvironment: ApiEnvironment) {
        val intent = Intent(ACTION_UPDATE_CONFIG).apply {
            putExtra(EXTRA_NEW_CONFIG, melviNiaEnvironment)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Both strings are the contract with receivers, so changing either one silently stops existing
     * receivers from matching.
     */
    companion object {
        const val ACTION_UPDATE_CONFIG = "ACTION_UPDATE_CONFIG"

        const val EXTRA_NEW_CONFIG = "EXTRA_NEW_CONFIG"
    }
}
