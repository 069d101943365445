/*
 * Enumerates forward source kinds by wire string, each implementing EnumApi with a mutable
 * originalValue that defaults to value.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class ForwardSourceTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    MAILBOX("mailbox"),
    USER("user"),
    NOT_APPLICABLE(""),
    UNKNOWN("unknown")
}
