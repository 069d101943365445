/*
 * Answers typed permission checks from a string-keyed map.
 */
package com.melvinia.domain.model.session

data class UserPermissions(
    val permissions: Map<String, Boolean> = emptyMap()
) {
    fun hasPermission(userPermission: UserPermission): Boolean {
        val value = permissions[userPermission.value]
        // A missing key is denied, the same as an explicit false.
        return value == true
    }
}
