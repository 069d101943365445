package net.melvinia.android.data

/**
 * A null keyExpiration means no expiry is stored for this key.
 */
data class SessionKey(
    val _id: Long,
    val key: String,
    val keyExpiration: Long?,
) {
    // Rendered under the table's row name
    override fun toString(): String = "Session_key(_id=$_id, key=$key, keyExpiration=$keyExpiration)"
}
