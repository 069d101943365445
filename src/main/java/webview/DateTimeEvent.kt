package webview

import android.webkit.WebView
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import org.json.JSONObject

/**
 * Events sent into the threads page. Each reaches the page's script as a DOM CustomEvent whose
 * detail holds the event's values.
 */
sealed class DateTimeEvent(val name: String) {
    abstract fun detail(): JSONObject

    data class ThreadsDirection(val reversed: Boolean) : DateTimeEvent("threadsDirection") {
        override fun detail(): JSONObject = JSONObject().put("reversed", reversed)
    }

    data class LoadHtml(val html: String, val reversed: Boolean) : DateTimeEvent("loadHtml") {
        override fun detail(): JSONObject = JSONObject().put("html", html).put("reversed", reversed)
    }

    data class ThreadHidden(
        val hiddenState: ToggleThreadHiddenUseCase.ToggleThreadHiddenResult.ToggledThreadHiddenState
    ) : DateTimeEvent("threadHidden") {
        override fun detail(): JSONObject = JSONObject()
            .put("threadId", hiddenState.threadId.requireValue())
            .put("isMessage", hiddenState.isMessage)
    }
}

/**
 * Dispatches the event on the page's window. Must be called on the main thread.
 */
fun dispatchEvent(webView: WebView, event: DateTimeEvent) {
    val script = "window.dispatchEvent(new CustomEvent(${JSONObject.quote(event.name)}, " +
        "{ detail: ${event.detail()} }));"
    webView.evaluateJavascript(script, null)
}
