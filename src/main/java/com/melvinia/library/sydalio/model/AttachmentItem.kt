/*
 * Immutable record of one attachment: its id, name, optional MIME type, size and state.
 */
package com.melvinia.library.sydalio.model

data class AttachmentItem(
    val id: Long,
    val filename: String,
    val mimeType: String?,
    val size: Long,
    val state: String
)
