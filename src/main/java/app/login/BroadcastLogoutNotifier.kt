/*
 * Relays a forced logout as an in-process broadcast that carries the reason as an extra, leaving
 * the reaction to whichever receivers listen for that action.
 */
package app.login

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.api.model.util.LogoutReason

class BroadcastLogoutNotifier(private val context: Context) : ForceLogoutNotifier {
    override fun notifyLogout(reason: LogoutReason) {
        // Receivers read the reason back under this extra key.
        val intent = Intent("ACTION_LOGOUT").apply { putExtra("ARG_LOGOUT_REASON", reason) }

        LocalBroadcastManager
            .getInstance(context)
            .sendBroadcast(intent)
    }
}
