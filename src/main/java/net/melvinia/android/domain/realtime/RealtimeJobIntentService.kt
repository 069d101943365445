/*
 * Runs realtime actions on the JobIntentService background worker. enqueue packs an action into an
 * Intent, and onHandleWork unpacks it and passes it to the injected dispatcher. Both notifier
 * callbacks turn into the same local presence broadcast for the conversation.
 */
package net.melvinia.android.domain.realtime

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.presence.PresenceReceiver
import app.service.AppJobIds
import javax.inject.Inject
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.realtime.model.RealtimeAction

internal class RealtimeJobIntentService : JobIntentService() {

    companion object {

        private const val EXTRA_REALTIME_ACTION = "EXTRA_REALTIME_ACTION"

        /**
         * Every action uses the same job id, so all of them queue into one job.
         */
        fun enqueue(context: Context, realtimeAction: RealtimeAction) {
            enqueueWork(
                context,
                RealtimeJobIntentService::class.java,
                AppJobIds.getRealtimePresenceId(),
                Intent(context, RealtimeJobIntentService::class.java).putExtra(
                    EXTRA_REALTIME_ACTION,
                    realtimeAction
                )
            )
        }
    }

    @Inject
    lateinit var realtimeManager: RealtimeActionDispatcher

    override fun onHandleWork(intent: Intent) {
        // A missing extra, or one that is not a RealtimeAction, makes this call do nothing.
        val action = intent.extras?.get(EXTRA_REALTIME_ACTION) as? RealtimeAction
        action?.run {
            realtimeManager.handleAction(this, object : RealtimeActionDispatcher.RealtimeNotifier {
                override fun onConversationUpdated(conversationId: Long) {
                    broadcastConversation(conversationId)
                }

                override fun onPresenceChanged(conversationId: Long) {
                    broadcastConversation(conversationId)
                }
            })
        }
    }

    /**
     * A local broadcast stays inside the app process.
     */
    private fun broadcastConversation(conversationId: Long) {
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(PresenceReceiver.createPresenceIntent(conversationId))
    }

    /**
     * Injection has to happen here, before onHandleWork reads realtimeManager.
     */
    override fun onCreate() {
        super.onCreate()
        (application as MelviNiaApplication).appComponent.injectRealtimeService(this)
    }
}
