/*
 * Turns the force-update callback into an app-local broadcast, so any component registered with
 * LocalBroadcastManager for that action can react within this process.
 */
package app.login

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melvinia.api.model.util.ForceUpdateHandler

class BroadcastForceUpdateHandler(private val context: Context) : ForceUpdateHandler {
    private fun broadcastForceUpdate() {
        LocalBroadcastManager
            .getInstance(context)
            .sendBroadcast(Intent("net.melvinia.android.api.ACTION_FORCE_UPDATE"))
    }

    override fun onForceUpdate() {
        broadcastForceUpdate()
    }
}
