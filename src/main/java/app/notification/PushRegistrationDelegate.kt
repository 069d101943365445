package app.notification

/**
 * Sends the device's push token to the API so the user's notifications reach this device.
 */
interface PushRegistrationDelegate {
    fun registerPushToken(token: String)
}
