/*
 * Pairs a CustomFieldConversation with the FieldOptions list that goes with it.
 */
package net.melvinia.android.data.model.fields

import net.melvinia.android.data.FieldOptions

data class CustomFieldWithOptions(val customFieldConversation: CustomFieldConversation, val options: List<FieldOptions>)
