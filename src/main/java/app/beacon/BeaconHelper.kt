/*
 * Wraps the Beacon SDK: it sends build and device details as session attributes, identifies or
 * logs out the user, opens Beacon screens and handles push payloads. Both open methods push the
 * attributes first and then read the beacon signature from the current session, so a session must
 * be loaded before either screen is opened.
 */
package app.beacon

import android.content.Context
import android.os.Build
import com.melvinia.beacon.ui.BeaconPushNotificationsProcessor as BeaconPushProcessor
import app.session4.SessionInfoProvider
import com.melvinia.beacon.Beacon
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import net.melvinia.android.api.exception.IllegalAppStateException
import net.melvinia.android.data.model.session.SessionInfo

class BeaconHelper(
    private val infoProvider: SessionInfoProvider
) {

    /**
     * Built once on first use, because the build and device values do not change while the process
     * runs; the SDK version is read from Beacon itself.
     */
    private val metadata: Map<String, String> by lazy {
        mapOf(
            "app_version" to "2025.14 [1747929028] production",
            "android_sdk_version" to "${Build.VERSION.SDK_INT}",
            "android_version" to Build.VERSION.RELEASE,
            "android_manufacturer" to Build.MANUFACTURER,
            "android_model" to Build.MODEL,
            "beacon_sdk" to Beacon.version()
        )
    }

    private fun initBeacon(): Boolean {
        return Beacon.setSessionAttributes(metadata)
    }

    private fun getBeaconSignature(): String {
        // A null beaconSignature throws IllegalAppStateException, so both open methods fail before
        // any activity starts; the cast throws if the provider returns anything other than a
        // SessionInfo.
        return (infoProvider.getSessionInfo() as SessionInfo).component1().beaconSignature
            ?: throw IllegalAppStateException("beaconSignature should not be null", null)
    }

    fun isBeaconNotification(data: Map<String, String>): Boolean = BeaconPushProcessor.isBeaconNotification(data)

    fun identify(
        email: String,
        name: String
    ) = Beacon.identify(email, name)

    fun logout() = Beacon.logout()

    fun openBeacon(
        context: Context
    ) {
        initBeacon()
        BeaconActivity.I0(
            context,
            getBeaconSignature()
        )
    }

    fun openContactForm(context: Context) {
        initBeacon()
        BeaconActivity.J0(
            context,
            getBeaconSignature(),
            BeaconScreens.CONTACT_FORM_SCREEN,
            arrayListOf()
        )
    }

    fun showNotification(
        context: Context,
        data: Map<String, String>
    ) = BeaconPushProcessor().process(context, data)

    fun setPushToken(token: String) = Beacon.setPushToken(token)
}
