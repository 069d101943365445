/*
 * Holds a device record with its row id, device id and nullable gcmToken.
 */
package net.melvinia.android.data

data class Device(
    val _id: Long,
    val deviceId: String,
    val gcmToken: String?
) {
    override fun toString(): String =
        "Device(_id=$_id, deviceId=$deviceId, gcmToken=$gcmToken)"
}
