/*
 * Keeps a long counter that is incremented atomically through a field updater and reports each new
 * value to a tracer.
 */
package app.counter

import java.util.concurrent.atomic.AtomicLongFieldUpdater

class TracedCounter(
    value: Long,
    private val trace: Tracer
) {

    /**
     * AtomicLongFieldUpdater only accepts a volatile long field.
     */
    @Volatile
    private var value = value

    private companion object {
        private val VALUE_UPDATER : AtomicLongFieldUpdater<TracedCounter> = AtomicLongFieldUpdater.newUpdater(TracedCounter::class.java, "value");
    }

    fun increment():Long{
        val incrementAndGet = VALUE_UPDATER.incrementAndGet(this)
        // The identity check skips building the trace string for the no-op tracer.
        if (trace !== Tracer.NoOpTracer) {
            trace.trace("incAndGet():$incrementAndGet")
        }
        return incrementAndGet
    }

    override fun toString():String{
       return value.toString()
    }
}
