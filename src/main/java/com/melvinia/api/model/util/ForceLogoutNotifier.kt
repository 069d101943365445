/*
 * Callback that takes a LogoutReason; its companion supplies the ARG_LOGOUT_REASON key constant.
 */
package com.melvinia.api.model.util

interface ForceLogoutNotifier {
    fun notifyLogout(reason: LogoutReason)

    companion object {
        const val ARG_LOGOUT_REASON = "ARG_LOGOUT_REASON"
    }
}
