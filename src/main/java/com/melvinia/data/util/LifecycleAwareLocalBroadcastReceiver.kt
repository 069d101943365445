/*
 * Receives local broadcasts only while a lifecycle owner is resumed. It registers with the
 * LocalBroadcastManager in onResume and unregisters in onPause. It must be added as an observer to
 * a lifecycle, and subclasses still supply onReceive.
 */
package com.melvinia.data.util

import android.content.BroadcastReceiver
import android.content.IntentFilter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class LifecycleAwareLocalBroadcastReceiver(
    private val broadcastManager: LocalBroadcastManager,
    private val intentFilter: IntentFilter
) : BroadcastReceiver(), DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        broadcastManager.registerReceiver(this, intentFilter)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // This undoes the registration made in onResume, so resume and pause calls stay paired.
        broadcastManager.unregisterReceiver(this)
    }
}
