package com.melvinia.common.mvi

import kotlinx.coroutines.CoroutineScope

interface ViewEventSink<E : Any> {
    fun pushEvent(event: E, coroutineScope: CoroutineScope? = null)

    // Pushes the event on the default scope.
    fun sendEvent(event: E) {
        // The null scope lets the implementation choose its default scope.
        pushEvent(event)
    }
}
