/*
 * Names the SLA goal kinds by wire string; SlaTargetGoalApi matches incoming strings against
 * these, falling back to UNKNOWN.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class SlaGoalTypeApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    FIRST_RESPONSE_TIME("first_response_time"),

    NEXT_RESPONSE_TIME("next_response_time"),

    TIME_TO_RESOLUTION("time_to_resolution"),

    UNKNOWN("unknown");
}
