/*
 * An existing customer with both a customer id and an email id. The email checks from the parent
 * class still apply, and at least one id must also be non-negative. isCreated is true only when
 * customerId is positive.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationCustomerCreated private constructor(
        val customerId: Long,
        email: String,
        private val emailId: Long
) : CreateConversationCustomerEmailOnly(email) {

    override fun isCreated(): Boolean = customerId > 0

    override fun isValidForSave(): Boolean = super.isValidForSave() && checkIdsValid()

    override fun isValidForSend(): Boolean = super.isValidForSend() && checkIdsValid()

    /**
     * Example: customerId 0 with emailId -1 passes this check, yet isCreated stays false.
     */
    private fun checkIdsValid() = customerId >= 0 || emailId >= 0

    companion object {
        @JvmStatic
        fun from(customerId: Long, email: String, emailId: Long)
                = CreateConversationCustomerCreated(customerId, email, emailId)
    }
}
