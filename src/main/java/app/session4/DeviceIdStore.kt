/*
 * Keeps one device ID string in a private preferences file, either set by callers or reset to a
 * random UUID. Reading returns an empty string when nothing is stored, and `SessionRepository`
 * treats an empty ID as missing.
 */
package app.session4

import android.content.Context
import app.prefs.AppPreferences
import java.util.UUID

// Device ID caches
class DeviceIdStore(
    private val store: AppPreferences,
) {

    fun setDeviceId(deviceId: String?) {
        store.putString(DEVICE_ID, deviceId)
    }

    fun resetDeviceId() {
        store.putString(DEVICE_ID, UUID.randomUUID().toString())
    }

    fun getDeviceId(): String = store.getString(DEVICE_ID) ?: ""


    companion object {
        private const val DEVICE_ID = "DEVICE_ID"

        fun create(context: Context): DeviceIdStore {
            val devicePrefs = AppPreferences(
                preferences = context.getSharedPreferences("net.melvinia.android.DEVICE_PREFS", Context.MODE_PRIVATE),
            )
            return DeviceIdStore(devicePrefs)
        }
    }
}
