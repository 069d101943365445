/*
 * Makes a view announce one fixed string in its accessibility events.
 */
package com.melvinia.presentation.common

import android.view.View
import android.view.accessibility.AccessibilityEvent

class AccessibilityTextDelegate(
    private val accessibilityText: String
) : View.AccessibilityDelegate() {

    override fun onPopulateAccessibilityEvent(
        host: View,
        event: AccessibilityEvent
    ) {
        super.onPopulateAccessibilityEvent(host, event)
        // Runs after super fills the event, so its default text is discarded.
        event.text?.apply {
            clear()
            add(accessibilityText)
        }
    }
}
