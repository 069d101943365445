/*
 * Lists the author kinds; originalValue starts equal to value, and only UNKNOWN's is rewritten, by
 * TranscriptAuthorApi on a mismatch.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.melvinia.api.model.util.EnumApi

enum class TranscriptAuthorTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    AGENT("agent"),
    CUSTOMER("customer"),
    SYSTEM("system"),
    UNKNOWN("unknown");
}
