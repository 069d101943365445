package com.melvinia.beacon.internal.presentation.filepicker

import android.content.Context
import android.net.Uri

/**
 * Hands BeaconFilePickerActivity's result to the screen that asked for it, by the request id it was
 * launched with: the picked documents, or null when nothing was picked.
 */
object FilePickerResult {
    private val listeners = HashMap<String, (Array<Uri>?) -> Unit>()

    @Synchronized
    fun listen(requestId: String, listener: (Array<Uri>?) -> Unit) {
        listeners[requestId] = listener
    }

    fun send(context: Context, requestId: String, uris: Array<Uri>?) {
        val listener = synchronized(this) { listeners.remove(requestId) } ?: return
        listener(uris)
    }
}
