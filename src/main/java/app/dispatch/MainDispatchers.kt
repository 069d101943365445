/*
 * Builds main-thread dispatchers by wrapping Android Handlers in HandlerContext. Main uses an
 * asynchronous handler on the main looper when one can be made. Main is null if building it
 * throws, because runCatching turns the failure into null. createHandlerDispatcher wraps a
 * caller-supplied handler under an optional name.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/** * Main thread */
object MainDispatchers {
    @Volatile
    private var choreographer: Choreographer? = null

    val Main: MainDispatcher? = runCatching {
        HandlerContext(createHandler(
            Looper.getMainLooper(), true
        ))
    }.getOrNull()

    // Prefers an asynchronous Handler, looked up by reflection; falls back to a plain one
    fun createHandler(
        looper: Looper,
        async: Boolean
    ): Handler {
        if (async) {
            // On API 28 and later, the static createAsync(Looper) is called through reflection; an
            // exception here is not caught by the try below.
            if (Build.VERSION.SDK_INT >= 28 /*Build.VERSION_CODES.P*/) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync", *arrayOf(Looper::class.java)
                )
                return method.invoke(null, looper) as Handler
            }
            try {
                // Below API 28, uses the (Looper, Callback, boolean) constructor with async set to
                // true, found by reflection; a NoSuchMethodException falls through to a plain
                // Handler.
                val constructor = Handler::class.java.getDeclaredConstructor(
                    *arrayOf(
                        Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
                    )
                )
                return constructor.newInstance(
                    looper, null, true
                )
            } catch (ignored: NoSuchMethodException) {
            }
        }
        // Reached when async is false or when the asynchronous constructor is not found.
        return Handler(looper)
    }
}

fun createHandlerDispatcher(
    handler: Handler,
    name: String?
): MainDispatcher {
    return HandlerContext(handler, name)
}
