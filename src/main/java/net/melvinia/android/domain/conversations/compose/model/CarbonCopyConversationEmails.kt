/*
 * Holds two raw, nullable email strings and turns each into a list on request through the same
 * emails helper.
 */
package net.melvinia.android.domain.conversations.compose.model

class CarbonCopyConversationEmails(
    private val conversationEmails: String?,
    private val conversationThreadEmails: String?
) {

    fun conversationEmails(): List<String> = emails(conversationEmails)
    fun conversationThreadEmails(): List<String> = emails(conversationThreadEmails)
}
