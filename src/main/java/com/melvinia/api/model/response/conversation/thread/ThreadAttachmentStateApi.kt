/*
 * Attachment states keyed by their wire string; originalValue starts equal to value and can be
 * reassigned.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class ThreadAttachmentStateApi(
    override val value: String,
    override var originalValue: Any = value,
) : EnumApi<String> {
    VALID("valid"),
    VIRUS("virus"),
}
