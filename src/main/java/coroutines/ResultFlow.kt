package coroutines

import app.events.Event
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ResultFlow {

    /**
     * A replay of 1 gives new collectors the latest event. tryEmit never suspends, so when a slow
     * collector fills the buffer, the event is dropped.
     */
    private val events = MutableSharedFlow<Event>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    fun asFlow(): Flow<Event> = events.asSharedFlow()

    fun latestValue(): Any? {
        // Returns null both before any emit and when the last value emitted was null.
        return events.replayCache.lastOrNull()?.value
    }

    fun emit(value: Any?) {
        events.tryEmit(Event(value))
    }
}
