/*
 * Holds one tag: numeric id, name, and background and text color strings.
 */
package com.melvinia.library.sydalio.model

data class TagItem(
    val id: Long,
    val name: String,
    val bgColor: String,
    val textColor: String,
)
