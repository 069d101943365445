/*
 * Reports login outcomes and other login-flow events to the tracker and passes user identity to
 * it. Success and failure carry the login method as a short "src" label.
 */
package app.analytics3

import app.tracking.CompositeTracker
import app.tracking.UserInfo2 as UserInfo
import com.melvinia.domain.model.LoginType

class LoginAnalytics(
    private val analyticsManager: CompositeTracker
) {
    /**
     * This when is an expression, so it must cover every LoginType, and a new type needs a label
     * here.
     */
    private fun loginTypeSource(type: LoginType): String =
        when (type) {
            LoginType.GOOGLE -> "google"
            LoginType.EMAIL -> "email"
            LoginType.SAML -> "saml"
            LoginType.TWO_FACTOR -> "2fa"
        }

    fun setUserInfo(analyticsUserInfo: UserInfo) = analyticsManager.identify(analyticsUserInfo)

    fun trackLoginFailure(loginType: LoginType) =
        analyticsManager.track(
            LoginEvent.LOGIN_FAILURE.value,
            mapOf("src" to loginTypeSource(loginType))
        )

    fun trackLoginSuccess(loginType: LoginType) =
        analyticsManager.track(
            LoginEvent.LOGIN_SUCCESS.value,
            mapOf("src" to loginTypeSource(loginType))
        )

    /**
     * Sends the name alone, so LOGIN_SUCCESS or LOGIN_FAILURE sent this way lack the src
     * parameter.
     */
    fun trackLoginEvent(event: LoginEvent) = analyticsManager.track(event.value)

    enum class LoginEvent(val value: String) {
        LOGIN_SUCCESS("LOGIN_SUCCESS"),
        LOGIN_FAILURE("LOGIN_FAILURE"),
        SIGNUP_BUTTON_PRESSED("SIGNUP_BUTTON_PRESSED"),
        DELETE_ACCOUNT("DELETE_ACCOUNT"),
    }
}
