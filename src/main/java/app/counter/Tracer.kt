/*
 * A base tracer whose trace ignores every event; NoOpTracer is the shared default instance.
 */
package app.counter

open class Tracer {

    object NoOpTracer : Tracer()

    open fun trace(event:Any)=Unit
}
