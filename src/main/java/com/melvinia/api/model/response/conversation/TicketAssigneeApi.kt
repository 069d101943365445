/*
 * Assignee options carried as integer codes 1 to 3 through EnumApi, with originalValue starting
 * equal to value.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class TicketAssigneeApi(override val value: Int, override var originalValue: Any = value) : EnumApi<Int> {
    ANYONE(1),
    REPLIER_UNASSIGNED(2),
    REPLIER(3)
}
