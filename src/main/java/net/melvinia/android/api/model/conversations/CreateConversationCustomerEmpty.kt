/*
 * Customer with no email: it is never counted as created, saving is always allowed and sending
 * never is.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationCustomerEmpty : CreateConversationCustomer {

    override val email: String?
        get() = null

    override fun isCreated(): Boolean = false

    override fun isValidForSave(): Boolean = true

    override fun isValidForSend(): Boolean = false

    companion object {
        @JvmStatic
        fun create() = CreateConversationCustomerEmpty()
    }
}
