/*
 * Emits a Unit on a shared flow once per interval while a lifecycle owner is resumed. onResume
 * starts a looping coroutine in the given scope, and onPause cancels it. Collectors of ticks
 * therefore see no emissions while the owner is paused.
 */
package com.melvinia.data.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LifecycleAwareTicker(
    private val coroutineScope: CoroutineScope,
    private val interval: Duration = 30.seconds
) : DefaultLifecycleObserver {

    private var tickJob: Job? = null
    /**
     * This flow has no replay and no buffer. A tick emitted with no collector is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val tickSource: MutableSharedFlow<Unit> = MutableSharedFlow()

    val ticks: SharedFlow<Unit> = tickSource.asSharedFlow()

    override fun onPause(owner: LifecycleOwner) {
        tickJob?.cancel()
        tickJob = null
    }

    override fun onResume(owner: LifecycleOwner) {
        // Cancels a loop that is still running first, so two loops never emit side by side.
        if (tickJob?.isActive == true) {
            onPause(owner)
        }

        // Emits a tick after every interval while the owner is resumed
        tickJob = coroutineScope.launch {
            // The first tick arrives one full interval after resume, not at once; with the default
            // that is 30 seconds.
            delay(interval)
            while (true) {
                tickSource.emit(Unit)
                delay(interval)
            }
        }
    }
}
