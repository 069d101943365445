/*
 * Forwards realtime actions to RealtimeIntentService, but only while the whole app process is in
 * the foreground. It watches the process lifecycle to flip a flag on start and stop. It watches
 * the activity lifecycle only to detach itself from the process when the activity is destroyed.
 */
package net.melvinia.android.domain.realtime

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import net.melvinia.android.domain.realtime.model.RealtimeAction

class PusherDispatcher(private val activity: AppCompatActivity) : RealtimeActionListener,
    LifecycleObserver {

    /**
     * Starts false, so actions are dropped until the process reports ON_START.
     */
    private var isForeground: Boolean = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onActivityDestroyed() {
                // The process lifecycle outlives the activity, so without this removal the
                // dispatcher and its activity would stay reachable.
                ProcessLifecycleOwner.get().lifecycle.removeObserver(this@PusherDispatcher)
            }
        })
    }

    override fun dispatch(action: RealtimeAction) {
        if (isForeground) {
            val intent = Intent(activity, RealtimeIntentService::class.java)
            // This key must match the one RealtimeIntentService reads back.
            intent.putExtra("net.melvinia.androidEXTRA_ACTION", action)
            try {
                activity.startService(intent)
            } catch (ex: IllegalStateException) {
                // Report exceptions but don't crash the app
                o.a.a.e(Throwable(ex))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        isForeground = true
    }
}
