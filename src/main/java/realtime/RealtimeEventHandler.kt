package realtime

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.realtime.RealtimeActionListener
import net.melvinia.android.domain.realtime.model.RealtimeAction

/**
 * Lets the other users of the conversation see that this user is replying while a composer is on
 * screen.
 */
class RealtimeEventHandler(private val realtimeActionListener: RealtimeActionListener) {

    /**
     * Sends REPLY_CONVERSATION each time [owner] starts, and right away when it already has.
     */
    fun register(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                realtimeActionListener.onAction(RealtimeAction.REPLY_CONVERSATION)
            }
        })
    }
}
