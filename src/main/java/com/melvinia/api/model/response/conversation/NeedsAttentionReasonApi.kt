/*
 * Lists why a conversation may need attention, keyed by wire strings such as "collision-detected".
 * It is internal, so it is visible only inside its module.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

internal enum class NeedsAttentionReasonApi(
    override val value: String, override var originalValue: Any = value
) : EnumApi<String> {

    BOUNCE("bounce"),
    COLLISION_DETECTED("collision-detected"),
    UNKNOWN("unknown"),
    NONE("none")
}
