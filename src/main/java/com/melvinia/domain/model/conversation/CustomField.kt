/*
 * Sealed base for conversation custom fields; only id and name lack defaults.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong

sealed class CustomField {
    abstract val id: IdLong<CustomField>
    abstract val name: String
    open val value: String = ""
    open val text: String = ""
    open val isRequired = false
    open val order = 0
    open val type = CustomFieldType.MULTI_LINE
    open val options: List<CustomFieldOption> = emptyList()

    /**
     * True only when required and blank, so a whitespace-only value counts as missing and an
     * optional empty field never does.
     */
    val isMissing: Boolean
        get() = value.isBlank() && isRequired
}
