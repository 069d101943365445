/*
 * Turns the raw push data map into a NotificationBundle. The map goes through JSONObject into a
 * JSON string, which Gson reads as a PushMessageNotificationPayload.
 */
package app.notification

import log.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import net.melvinia.android.common.notifications.model.PushMessageNotificationPayload
import net.melvinia.android.domain.conversations.details.model.NotificationBundle
import org.json.JSONObject

class NotificationPayloadParser() {

    private val gson: Gson = GsonBuilder().create()

    fun parse(data: Map<*, *>): NotificationBundle? {
        val json = JSONObject(data)

        // Any exception, from Gson or from NotificationBundle.from, is logged and becomes null
        // instead of crashing.
        return try {
            val pushMessagePayload =
                gson.fromJson(json.toString(), PushMessageNotificationPayload::class.java)
            NotificationBundle.from(pushMessagePayload)
        } catch (exception: Exception) {
            Logger.logException(exception)
            null
        }
    }

    companion object
}
