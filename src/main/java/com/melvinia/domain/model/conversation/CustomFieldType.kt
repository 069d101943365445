/*
 * Input kinds a custom field can take; the base defaults to MULTI_LINE.
 */
package com.melvinia.domain.model.conversation

enum class CustomFieldType {
    DROPDOWN, SINGLE_LINE, MULTI_LINE, DATE, NUMBER
}
