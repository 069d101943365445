package app.debug

import com.melvinia.presentation.features.debug.DebugConfigState

/**
 * Closed hierarchy, so a when over it needs a Save and a Select branch.
 */
sealed class SessionAction {
    data object Save : SessionAction()

    /** Picks the environment that Save then applies. */
    data class Select(val environment: DebugConfigState.Environment) : SessionAction()
}
