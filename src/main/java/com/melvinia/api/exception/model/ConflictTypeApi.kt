/*
 * Enumerates conflict kinds; each constant holds its wire string, and originalValue starts equal
 * to it.
 */
package com.melvinia.api.exception.model

import com.melvinia.api.model.util.EnumApi

enum class ConflictTypeApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    IDEMPOTENT_REPLAY("idempotent_replay"),

    ALREADY_PUBLISHED("already_published"),

    UNKNOWN("unknown");
}
