/*
 * Lists the presenter calls the login screen makes: credential, Google, SSO and SAML sign-in,
 * two-factor code submission, sign-up and logout.
 */
package app.login

import com.melvinia.presentation.model.LogoutReasonUi
import net.melvinia.android.domain.session.model.LoginViewModel

/**
 * What the login screen asks of its presenter.
 */
interface LoginActions {

    fun onSignUpClicked()

    fun loginWithCredentials(credentials: Pair<String, String>, viewModel: LoginViewModel)

    fun submitCredentials(credentials: Pair<String, String>)

    fun loginSkippingChecks(credentials: Pair<String, String>, viewModel: LoginViewModel)

    fun onGoogleSignInClicked()

    fun lookupSsoByEmail(email: String)

    fun submitTwoFactorCode(twoFactorCode: String, credentials: Pair<String, String>, viewModel: LoginViewModel)

    fun onLogoutRequested(finished: Boolean, reason: LogoutReasonUi?)

    /**
     * The token is nullable, so a missing SAML token also reaches the presenter.
     */
    fun loginWithSaml(token: String?)
}
