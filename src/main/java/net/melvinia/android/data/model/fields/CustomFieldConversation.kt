/*
 * Bundles a CustomField entry with its ConversationsFields data as one immutable value.
 */
package net.melvinia.android.data.model.fields

import net.melvinia.android.data.ConversationsFields
import net.melvinia.android.data.CustomField2 as CustomField

data class CustomFieldConversation(
    val mailboxField: CustomField,
    val conversationsFields: ConversationsFields
)
