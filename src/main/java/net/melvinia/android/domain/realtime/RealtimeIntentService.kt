/*
 * Runs each realtime action handed over by PusherDispatcher on the service's worker thread. It
 * passes the action to the injected RealtimeManager and turns any presence callback into a local
 * broadcast that carries the conversation id.
 */
package net.melvinia.android.domain.realtime

import android.app.IntentService
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.realtime.model.RealtimeAction

class RealtimeIntentService : IntentService("RealtimeIntentService") {

    @Inject lateinit var realtimeManager: RealtimeManager

    override fun onCreate() {
        // Injection must happen here, before onHandleIntent first reads realtimeManager, or that
        // lateinit access would throw.
        super.onCreate()
        (application as MelviNiaApplication).getApplicationComponent().inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or a missing extra yields a null action, and then nothing is dispatched.
        val action = intent?.getSerializableExtra("net.melvinia.androidEXTRA_ACTION") as RealtimeAction?

        action?.also {
            realtimeManager.dispatch(it, object: RealtimeManager.PresenceListener {
                override fun onPresence(conversationId: Long) {
                    broadcastPresence(conversationId)
                }
            })
        }
    }

    private fun broadcastPresence(conversationId: Long) {
        val localIntent = Intent("net.melvinia.androidACTION_PRESENCE")
        localIntent.putExtra("net.melvinia.androidEXTRA_CONVERSATION_ID", conversationId)
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    companion object
}
