/*
 * Holds one custom field's id, name and a value that may be null.
 */
package com.melvinia.library.sydalio.model

data class CustomFieldItem(
    val id: Long,
    val name: String,
    val value: String?
)
