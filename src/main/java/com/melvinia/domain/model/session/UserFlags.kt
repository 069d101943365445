/*
 * Looks up flags by key, and a missing or false entry reads as unset.
 */
package com.melvinia.domain.model.session

data class UserFlags(val flags: Map<String, Boolean> = emptyMap()) {
    fun hasFlag(userFlag: UserFlag): Boolean = (flags[userFlag.value] == true)
}
