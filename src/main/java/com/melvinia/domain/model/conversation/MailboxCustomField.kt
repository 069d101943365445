/*
 * Concrete CustomField with required flag, order, type and options, which default to an empty
 * list.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong

data class MailboxCustomField(
  override val id: IdLong<CustomField>,
  override val name: String,
  override val isRequired: Boolean,
  override val order: Int,
  override val type: CustomFieldType,
  override val options: List<CustomFieldOption> = emptyList()
) : CustomField()
