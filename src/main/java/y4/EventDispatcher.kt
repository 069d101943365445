package y4

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/** Hands each event once to the screen's observers, on the main thread. */
class EventDispatcher<T> {
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()
    private val main = Handler(Looper.getMainLooper())

    fun observe(observer: (T) -> Unit) {
        observers += observer
    }

    /** On the main thread. */
    fun dispatch(event: T) {
        observers.forEach { it(event) }
    }

    /** From any thread. */
    fun post(event: T) {
        main.post { dispatch(event) }
    }
}
