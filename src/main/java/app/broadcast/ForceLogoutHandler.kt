package app.broadcast

import com.melvinia.api.model.util.LogoutReason

/**
 * Ends the session on the app's side when the server forces a logout, and opens the login screen
 * with the reason.
 */
interface ForceLogoutHandler {
    fun handleForceLogout(reason: LogoutReason)
}
