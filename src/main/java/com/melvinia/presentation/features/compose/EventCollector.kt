package com.melvinia.presentation.features.compose

/**
 * Forwards every event emitted by the activity's view model to the dispatcher.
 */
internal class EventCollector(
        private val activity: ComposeActivity,
        private val dispatcher: ComposeActivity.OnScreenEvent
) {
    /**
     * Suspends while collecting; effects reach the dispatcher one at a time, in emission order.
     */
    suspend fun run() {
        activity.interpreter.effects.collect { dispatcher.dispatch(it) }
    }
}
