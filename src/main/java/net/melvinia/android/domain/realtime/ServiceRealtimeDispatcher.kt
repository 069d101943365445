/*
 * Hands every realtime action to the job service, so the work runs on its background worker and
 * not on the caller's thread.
 */
package net.melvinia.android.domain.realtime

import android.content.Context
import app.realtime.RealtimeActionListener
import net.melvinia.android.domain.realtime.model.RealtimeAction

class ServiceRealtimeDispatcher(applicationContext: Context) : RealtimeActionListener {

    private val context: Context = applicationContext

    override fun onAction(action: RealtimeAction) {
        RealtimeJobIntentService.enqueue(context, action)
    }
}
