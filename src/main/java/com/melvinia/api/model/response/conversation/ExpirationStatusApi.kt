/*
 * Gives the two expiration states with their wire strings; ACTIVE also serves as the status
 * getter's fallback.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class ExpirationStatusApi(
    override val value: String, override var originalValue: Any = value
) : EnumApi<String> {
    ACTIVE("active"),
    EXPIRED("expired")
}
