/*
 * Applies a freshly loaded user to process-wide state. For a user that SessionStore deems valid,
 * it sets the Joda default time zone and reports identity to analytics and the beacon helper. For
 * every user, it fetches the Firebase messaging token asynchronously, and only a successful fetch
 * reaches both the push delegate and the beacon.
 */
package app.login

import app.beacon.BeaconHelper
import app.notification.PushRegistrationDelegate
import app.analytics3.LoginAnalytics
import app.session3.SessionStore
import app.text.TextUtils as StringChecks
import com.google.firebase.messaging.FirebaseMessaging
import com.melvinia.domain.analytics.model.HsAnalyticsUserInfo
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.User
import net.melvinia.android.data.User2
import org.joda.time.DateTimeZone

class SessionUserSync(
    private val sessionAnalytics: LoginAnalytics,
    private val beaconDelegate: BeaconHelper,
    private val pushDelegate: PushRegistrationDelegate,
) {
    companion object {
        private val DEFAULT_ZONE = DateTimeZone.UTC
    }

    private fun sendUserInfo(user: User2) {
        val userEmail = user.email ?: ""
        val userFullName = user.name ?: ""

        val userInfo =
            HsAnalyticsUserInfo(
                IdLong<User>(user.userId),
                IdLong<Company>(user.companyId),
            )

        sessionAnalytics.setUserInfo(userInfo)
        // Beacon identification is skipped when the email is null or blank, because a null email
        // became "" above; the name may still be empty.
        if (!StringChecks.isBlank(userEmail)) {
            beaconDelegate.identify(userEmail, userFullName)
        }
    }

    private fun registerPushToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            dispatchPushToken(it)
        }
    }

    private fun dispatchPushToken(token: String) {
        pushDelegate.registerPushToken(token)
        beaconDelegate.setPushToken(token)
    }

    // Falls back to UTC when the user's zone is unknown or cannot be resolved
    private fun applyUserTimeZone(user: User2) {
        val timeZone =
            try {
                val timeZoneIds = DateTimeZone.getAvailableIDs()
                val timeZoneId = user.timeZone.orEmpty()
                // For example, "Europe/Berlin" is in the set and is resolved by forID, while a
                // null zone becomes "" and is not, so it takes the UTC branch.
                if (timeZoneIds.contains(timeZoneId)) {
                    DateTimeZone.forID(timeZoneId)
                } else {
                    DEFAULT_ZONE
                }
            } catch (e: Exception) {
                DEFAULT_ZONE
            }
        // This changes the default for every later Joda date operation in the process, not just
        // for this user's data.
        DateTimeZone.setDefault(timeZone)
    }

    fun onUserLoaded(user: User2) {
        if (with(SessionStore) { user.isValid }) {
            applyUserTimeZone(user)
            sendUserInfo(user)
        }

        registerPushToken()
    }
}
