/*
 * Chooses which recipient-email error to raise. forEmailInput returns the subclass
 * MoreThanOneEmailOnTheToFieldException when the input is non-empty and EmailAddresses accepts
 * every comma-separated part; otherwise it returns the general invalid-email error.
 */
package net.melvinia.android.common.exceptions

import com.melvinia.common.extensions.EmailAddresses
import net.melvinia.android.api.exception.MelviNiaException

/**
 * Open so the multiple-recipient error can extend it and be caught as this type.
 */
open class InvalidCustomerException(message: String): MelviNiaException(message, null) {
    companion object {
        fun createInvalidEmail() = InvalidCustomerException("Please enter a valid email address")

        fun forEmailInput(email: String?): InvalidCustomerException {
            // Checks every comma-separated address in the input
            val isValidEmailList: (String) -> Boolean = { emailInput ->
                EmailAddresses.areAllValid(
                        emailInput.split(",")
                )
            }
            return when {
                // The null-or-empty check comes first and smart-casts email to String; null or ""
                // always falls through to createInvalidEmail.
                !email.isNullOrEmpty() && isValidEmailList(email) -> MoreThanOneEmailOnTheToFieldException.createMultipleRecipients()
                else -> createInvalidEmail()
            }
        }
    }
}
