/*
 * Converts an API logout reason into the UI model the logout screen shows.
 */
package app.presentation.mapper

import com.melvinia.api.model.util.LogoutReason
import com.melvinia.presentation.model.LogoutReasonUi

class LogoutReasonUiMapper {

    fun toLogoutReasonUi(reason: LogoutReason): LogoutReasonUi {
        // Only these two subtypes carry title and message through. Any other reason becomes
        // Unknown, and its data is dropped.
        return when (reason) {
            is LogoutReason.LightUserNotSupported -> LogoutReasonUi.LightUser(
                title = reason.title,
                message = reason.message,
                accountOwnerEmail = reason.accountOwnerEmail
            )
            is LogoutReason.UpgradeRequired -> LogoutReasonUi.UpgradeRequired(
                title = reason.title,
                message = reason.message
            )
            else -> LogoutReasonUi.Unknown
        }
    }
}
