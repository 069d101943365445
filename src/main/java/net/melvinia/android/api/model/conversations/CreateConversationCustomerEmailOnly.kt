package net.melvinia.android.api.model.conversations

import net.melvinia.android.api.utils.isValidEmail

open class CreateConversationCustomerEmailOnly(
        override val email: String?
) : CreateConversationCustomer {

    override fun isCreated(): Boolean = false

    /**
     * A null or empty email is allowed when saving but blocks sending. A non-empty email must be
     * valid in both cases.
     */
    override fun isValidForSave(): Boolean {
        return email.isNullOrEmpty() || isValidEmail(email)
    }

    override fun isValidForSend(): Boolean {
        return !email.isNullOrEmpty() && isValidEmail(email)
    }

    companion object {
        @JvmStatic
        fun withEmail(email: String?) = CreateConversationCustomerEmailOnly(email)
    }
}
