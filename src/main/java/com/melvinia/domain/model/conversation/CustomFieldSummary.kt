/*
 * Concrete CustomField holding id, name, value and text, all supplied at construction.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong

data class CustomFieldSummary(
    override val id: IdLong<CustomField>,
    override val name: String,
    override val value: String,
    override val text: String,
) : CustomField()
