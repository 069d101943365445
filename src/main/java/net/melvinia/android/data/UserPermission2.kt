/*
 * Holds one permission entry: a row id, a key and whether it is allowed.
 */
package net.melvinia.android.data

data class UserPermission(
    val _id: Long,
    val key: String,
    val allowed: Boolean
) {
    override fun toString(): String =
        "User_permissions(_id=$_id, key=$key, allowed=$allowed)"
}
