/*
 * Runs tag-keyed actions when matching fragments attach to a FragmentManager, and reports the
 * topmost fragment after each back stack change. attachTo registers both listeners, then fires
 * each once for the state already present.
 */
package com.melvinia.presentation.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

data class AttachableFragments(
    private val onBackStackChangeActions: ((currentFragment: Fragment?) -> Unit)? = null,
    private val onAttachActions: Map<String, () -> Unit>? = null,
) {

    constructor(vararg onAttachActions: Pair<String, () -> Unit>) : this(
        onBackStackChangeActions = null,
        onAttachActions = onAttachActions.toMap()
    )

    /**
     * Set on the first attachTo call; later calls return early so listeners are not added twice.
     */
    private var attached = false

    private fun runOnAttachAction(fragment: Fragment) {
        val key = fragment.tag ?: return
        val action = onAttachActions?.get(key)
        action?.invoke()
    }

    private fun runBackStackAction(fragmentManager: FragmentManager) {
        // The last entry in fragments counts as the top; it is null when the manager holds none.
        val backStackTopElement = fragmentManager.fragments.lastOrNull()
        onBackStackChangeActions?.invoke(backStackTopElement)
    }

    fun attachTo(fragmentManager: FragmentManager) {
        if (attached) return
        attached = true

        fragmentManager.addOnBackStackChangedListener {
            runBackStackAction(fragmentManager)
        }

        fragmentManager.addFragmentOnAttachListener { _, fragment ->
            runOnAttachAction(fragment)
        }

        // Reports the current top at once.
        runBackStackAction(fragmentManager)

        // Fragments attached before the listener was registered still get their actions.
        onAttachActions?.keys?.mapNotNull { fragmentId ->
            fragmentManager.findFragmentByTag(fragmentId)
        }?.forEach { fragment ->
            runOnAttachAction(fragment)
        }
    }
}
