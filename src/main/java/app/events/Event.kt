package app.events

/**
 * A one-off value that is handed out once: the first getContentIfNotHandled returns it, later
 * calls return null, so a replayed or re-observed event is not acted on twice.
 */
class Event(val value: Any?) {
    var hasBeenHandled: Boolean = false
        private set

    fun getContentIfNotHandled(): Any? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return value
    }
}
