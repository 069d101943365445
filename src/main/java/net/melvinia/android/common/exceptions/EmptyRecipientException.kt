/*
 * Error for a missing recipient address; createEmptyRecipient builds it with fixed prompt text and
 * no cause.
 */
package net.melvinia.android.common.exceptions

import net.melvinia.android.api.exception.MelviNiaException

class EmptyRecipientException(message: String) : MelviNiaException(message, null) {
    companion object {
        fun createEmptyRecipient() = EmptyRecipientException("Please enter a recipient email address")
    }
}
