/*
 * Builds TracedCounter instances, using the shared no-op tracer unless one is given.
 */
package app.counter

abstract class CounterFactory{
    companion object{
        fun create(value:Long) = createTraced(value, Tracer.NoOpTracer)

       fun createTraced(value:Long, trace: Tracer) = TracedCounter(value, trace)
    }
}
