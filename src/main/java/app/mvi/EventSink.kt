/*
 * Lets implementers send view events through dispatch, directly or with the ViewEvent.sendEvent
 * extension.
 */
package app.mvi

import app.contract.ViewEvent
import app.events.EventBus

interface EventSink {
    val eventBus: EventBus

    fun dispatch(viewEvent: ViewEvent)

    fun ViewEvent.sendEvent() {
        dispatch(this)
    }
}
