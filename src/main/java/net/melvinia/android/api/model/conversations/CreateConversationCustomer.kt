/*
 * Customer contract for a new conversation: whether the customer already exists, and whether the
 * draft may be saved or sent.
 */
package net.melvinia.android.api.model.conversations

interface CreateConversationCustomer {
    fun isCreated(): Boolean
    fun isValidForSave(): Boolean
    fun isValidForSend(): Boolean

    val email: String?
}
