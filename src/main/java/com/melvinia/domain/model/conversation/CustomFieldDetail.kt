/*
 * Concrete custom field whose caller must give id, name, value, required flag and type; the base
 * isMissing then checks that value and flag.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong

data class CustomFieldDetail(
    override val id: IdLong<CustomField>,
    override val name: String,
    override val value: String,
    override val text: String = "",
    override val isRequired: Boolean,
    override val order: Int = 0,
    override val type: CustomFieldType,
    override val options: List<CustomFieldOption> = emptyList()
) : CustomField()
