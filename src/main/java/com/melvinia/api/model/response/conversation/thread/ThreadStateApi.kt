/*
 * Maps each thread state constant to its lowercase wire string, held in value.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class ThreadStateApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    PUBLISHED("published"),
    DRAFT("draft"),
    /**
     * The wire string differs from the constant name.
     */
    UNDER_REVIEW("review"),
    HIDDEN("hidden"),
    BOUNCED("bounced"),
    UNKNOWN("unknown")
}
