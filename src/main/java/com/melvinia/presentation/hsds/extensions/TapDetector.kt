/*
 * Handles taps with an empty callback, so Modifier.detectTaps() claims taps on its element without
 * reacting to them.
 */
package com.melvinia.presentation.hsds.extensions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object TapDetector : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = {})
    }
}
