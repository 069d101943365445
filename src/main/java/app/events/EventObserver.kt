package app.events

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver(private val onEventUnhandledContent: (Any) -> Unit) : Observer<Event> {
    override fun onChanged(value: Event) {
        handleEvent(value)
    }

    fun handleEvent(value: Event) {
        // When getContentIfNotHandled returns null, the callback is skipped and nothing else
        // happens for that event.
        value.getContentIfNotHandled()?.let {
            onEventUnhandledContent.invoke(it)
        }
    }
}
