/*
 * Known error type wire values, each with an originalValue that starts equal to value but can be
 * reassigned.
 */
package com.melvinia.api.exception.model

import com.melvinia.api.model.util.EnumApi

enum class ErrorTypeApi(
    override val value: String,
    override var originalValue: Any = value,
) : EnumApi<String> {
    LIGHT_USER_NOT_SUPPORTED("light_user_not_supported"),
    UPGRADE_REQUIRED("upgrade_required"),
    /**
     * Fallback that ErrorBodyApi.type returns for null or unmatched strings.
     */
    UNKNOWN("unknown")
}
