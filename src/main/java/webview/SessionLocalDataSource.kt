package webview

import android.os.Handler
import android.os.Looper
import app.logging.ActionThrottle

/**
 * Runs the actions a page script triggers on the main thread, and drops an action that follows
 * the previous one on this queue within the throttle interval, so a double tap in the page acts
 * once.
 */
class SessionLocalDataSource(intervalMillis: Long = 1000L) {
    private val throttle = ActionThrottle(intervalMillis)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun submit(action: () -> Unit) {
        mainHandler.post { throttle.runThrottled(action) }
    }
}
