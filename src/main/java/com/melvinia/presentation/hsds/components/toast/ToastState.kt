package com.melvinia.presentation.hsds.components.toast

/**
 * Anchors of a toast's vertical drag: resting where it shows, or dragged down and dismissed.
 */
enum class ToastState {
    Showing,
    Dismissed,
}
