/*
 * Delivers one-time events: send wraps each value in an Event for a shared flow that replays the
 * latest one, and collectors of flow() unwrap it. Each Event yields its content once, so only the
 * first collector to reach it gets the value.
 */
package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Provides a lightweight event channel backed by [MutableSharedFlow].
 */
internal class EventChannel {
    private data class Event(
        private val content: Any?,
        private var hasBeenHandled: Boolean = false,
    ) {
        fun consume(): Any? =
            if (hasBeenHandled) {
                null
            } else {
                hasBeenHandled = true
                content
            }
    }

    /**
     * Replay 1 holds the latest event, so a collector that starts after send still receives it.
     */
    private val events =
        MutableSharedFlow<Event>(
            replay = 1,
            extraBufferCapacity = 1,
        )

    fun send(value: Any) {
        events.tryEmit(Event(value))
    }

    fun flow(): Flow<Any> = EventFlow(events)

    private class EventFlow(
        private val source: Flow<Event>,
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            source.collect(EventFlowCollector(collector))
        }
    }

    private class EventFlowCollector(
        private val collector: FlowCollector<Any>,
    ) : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            val content = value.consume()

            // Null means the event was already taken, so it is skipped.
            if (content != null) {
                collector.emit(content)
            }
        }
    }
}
