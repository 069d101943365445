/*
 * Pairs a conversation id with the list of custom field values to save.
 */
package net.melvinia.android.api.requests.conversations.parameters

import net.melvinia.android.api.requests.conversations.body.SaveCustomField

data class SaveFieldsParameters(
        val conversationId: Long,
        val fields: List<SaveCustomField>
)
