package coroutines

import app.events.Event
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapNotNull

class ResultFlow<T> {

    /**
     * A replay of 1 gives new collectors the latest event. tryEmit never suspends, so when a slow
     * collector fills the buffer, the event is dropped.
     */
    private val events = MutableSharedFlow<Event>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Each value reaches the first collector that takes it; a replayed value that was already
     * taken is skipped.
     */
    @Suppress("UNCHECKED_CAST")
    fun asFlow(): Flow<T> = events.asSharedFlow().mapNotNull { it.getContentIfNotHandled() as T? }

    fun latestValue(): Any? {
        // Returns null both before any emit and when the last value emitted was null.
        return events.replayCache.lastOrNull()?.value
    }

    fun emit(value: T) {
        events.tryEmit(Event(value))
    }
}
