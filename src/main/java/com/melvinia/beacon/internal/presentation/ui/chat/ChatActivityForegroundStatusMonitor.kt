/*
 * Tracks whether the owning lifecycle is between resume and pause, flipping a single flag in
 * onResume and onPause and logging each change. attach must register the monitor as an observer
 * first; until then, and after any pause, getForeground reports false.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import log.Logger

internal class ChatActivityForegroundStatusMonitor : DefaultLifecycleObserver {

    private var foreground = false

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun attach(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        foreground = false
        Logger.info("ChatActivity in background")
    }

    override fun onResume(owner: LifecycleOwner) {
        foreground = true
        Logger.info("ChatActivity in foreground")
    }

    /**
     * Reads the flag set by the last onResume or onPause call, so it is true only while the
     * observed lifecycle is resumed.
     */
    fun getForeground() = foreground
}
