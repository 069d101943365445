package app.debug

/**
 * Closed hierarchy, so a when over it needs only a Save branch.
 */
sealed class SessionAction {
    data object Save : SessionAction()
}
