/*
 * Assignee kinds keyed by wire string; originalValue starts as that string but stays writable.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class AssigneeTypeApi(override val value: String, override var originalValue: Any = value) :
    EnumApi<String> {

    USER("user"),
    TEAM("team"),
    UNASSIGNED("unassigned")

}
