/*
 * Enumerates hold reasons, each constant holding its wire string, with originalValue initially
 * equal to that string.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class HoldReasonApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    RECIPIENT_ACCESS("recipient_access"),

    PORTAL_UNAVAILABLE("portal_unavailable"),

    UNKNOWN("unknown");
}
