/*
 * A narrower 403 for a mailbox.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

import java.util.Locale

class MailboxForbiddenApiException(
    error: ErrorBody
) : ForbiddenApiException(
    error
) {

    companion object {
        /**
         * Lowercases the message and needs both phrases, in any position. For example, (403,
         * "Access to inbox 5 is forbidden") is true. A null message returns false before the code
         * is checked.
         */
        fun isMailboxForbidden(code: Int, message: String?): Boolean {
            val errorMessage = message?.lowercase(Locale.ROOT) ?: return false

            return 403 == code &&
                errorMessage.contains("access to inbox") &&
                errorMessage.contains("is forbidden")
        }
    }

}
