/*
 * Customer known only by an email address, which may be null.
 */
package net.melvinia.android.api.model.conversations

import com.melvinia.common.extensions.isValidEmail

open class CreateConversationCustomerEmailOnly(
        override val email: String?
) : CreateConversationCustomer {

    override fun isCreated(): Boolean = false

    /**
     * Saving allows a missing or empty email, but sending needs a valid, non-empty email.
     */
    override fun isValidForSave(): Boolean {
        // The copy into a local lets the compiler smart-cast it after isNullOrEmpty, which it
        // cannot do on the open property.
        val email = email
        return email.isNullOrEmpty() || email.isValidEmail()
    }

    override fun isValidForSend(): Boolean {
        val email = email
        return !email.isNullOrEmpty() && email.isValidEmail()
    }

    companion object {
        @JvmStatic
        fun withEmail(email: String?) = CreateConversationCustomerEmailOnly(email)
    }
}
