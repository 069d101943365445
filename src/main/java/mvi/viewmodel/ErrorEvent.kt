package mvi.viewmodel

/**
 * An event that carries an error; when shouldThrow gives true the view model throws it instead of
 * handing it to the view.
 */
interface ErrorEvent {
    fun shouldThrow(): Boolean

    fun error(): Throwable
}
