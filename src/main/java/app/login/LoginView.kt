/*
 * Lists the screen-side operations a login presenter calls: progress and loading indicators,
 * messages and field errors, and switching between the Google, email, password and SSO steps. It
 * also covers showing credentials, a backup method or factor info from a LoginViewModel, and
 * closing the screen.
 */
package app.login

import com.melvinia.presentation.model.LogoutReasonUi
import net.melvinia.android.domain.session.model.LoginViewModel
import net.melvinia.android.domain.session.model.SamlConnection

/**
 * What LoginPresenter drives on the login screen.
 */
interface LoginView {

    fun showProgress()

    fun hideProgress()

    fun hideLoading()

    fun showMessage(message: String)

    fun showError(message: String?)

    fun showSignInError(message: String)

    fun showEmailError()

    fun showPasswordError()

    fun showLogoutReason(reason: LogoutReasonUi)

    fun showGoogleSignIn()

    fun showEmailLogin()

    fun showPasswordLogin()

    fun showSsoLogin(samlConnection: SamlConnection)

    fun resetSamlState()

    fun showCredentials(viewModel: LoginViewModel)

    fun showBackupMethod(viewModel: LoginViewModel)

    fun showFactorInfo(viewModel: LoginViewModel)

    fun finish()
}
