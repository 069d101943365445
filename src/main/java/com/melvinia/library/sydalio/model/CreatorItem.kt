/*
 * Holds who created a thread entry and derives two flags from name and type, each compared
 * case-insensitively.
 */
package com.melvinia.library.sydalio.model

data class CreatorItem(
    val id: Long,
    val name: String?,
    val email: String?,
    val type: String?,
    val photoUrl: String?,
    val displayName: String
) {

    /**
     * A null name gives false, so only a name matching the fixed marker counts as the current
     * user.
     */
    val isCurrentUser get() = YOU.equals(name, true)
    val isUser get() = TYPE_USER.equals(type, true)

    companion object {
        private const val TYPE_USER = "user"
        private const val YOU = "you"
    }
}
