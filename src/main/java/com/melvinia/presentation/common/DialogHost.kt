package com.melvinia.presentation.common

import androidx.fragment.app.FragmentManager

/**
 * Runs the handler registered for a dialog's tag whenever a fragment with that tag is attached,
 * also when the system restores it, so the screen observes the result of a dialog it shows.
 */
class DialogHost(vararg handlers: Pair<String, () -> Unit>) {

    private val handlers: Map<String, () -> Unit> = handlers.toMap()

    fun attachTo(fragmentManager: FragmentManager) {
        fragmentManager.addFragmentOnAttachListener { _, fragment ->
            fragment.tag?.let { tag -> handlers[tag]?.invoke() }
        }
    }
}
