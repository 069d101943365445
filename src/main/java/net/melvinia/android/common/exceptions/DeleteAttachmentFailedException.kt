/*
 * Error raised when an attachment cannot be deleted; it has no cause attached.
 */
package net.melvinia.android.common.exceptions

import net.melvinia.android.api.exception.MelviNiaException

class DeleteAttachmentFailedException(message: String) : MelviNiaException(message, null) {
    companion object {
        /**
         * Builds the error with a fixed message that asks the user to try again.
         */
        fun createDeleteFailure() = DeleteAttachmentFailedException("Sorry, we were not able to delete your attachment. Please try again.")
    }
}
