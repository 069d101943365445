/*
 * Drives the login screen. Each user action from the view starts a use case through
 * PresenterBase's execute, and a private handler turns the sealed result into calls on loginView
 * or navigator. Successful password, two-factor, Google and SAML logins all end in
 * routeAfterLogin, which schedules a sync and then opens either a deep-linked conversation or the
 * welcome screen. Failure paths hide the progress or loading indicators and show a message; the
 * Google paths also sign out of the Google authenticator first. The presenter keeps no mutable
 * state: two-factor data travels in the LoginViewModel passed back and forth with the view and is
 * rebuilt through its factory methods.
 */
package app.login

import app.analytics3.LoginAnalytics
import app.auth.google.GoogleCredentialSignIn
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.melvinia.presentation.model.LogoutReasonUi
import app.velrivia.VelriviaManager
import kotlinx.coroutines.launch
import app.navigation.ConversationNavigator
import net.melvinia.android.R
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.TwoFactorApiException
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.session.model.LoginState
import net.melvinia.android.domain.session.model.LoginViewModel
import net.melvinia.android.domain.session.model.SsoStatus
import net.melvinia.android.domain.session.model.TwoFactorInfo
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import app.strings.StringProvider
import app.session2.FactorInfoFetcher
import app.session2.LoginUseCase
import app.session2.SamlConnectionLoader
import app.session2.SessionRestorer
import app.session2.SsoLogin
import app.session2.TwoFactorLogin
import android.text.TextUtils
import util.exhaustive

/**
 * All collaborators are injected; contextProvider is only handed to PresenterBase, whose execute,
 * launch and scope carry the async work and UI updates.
 */
class LoginPresenter(
    private val restoreSession: SessionRestorer,
    private val navigator: ConversationNavigator,
    private val authenticator: GoogleCredentialSignIn,
    private val login: LoginUseCase,
    private val tokenLogin: SsoLogin,
    private val twoFactorLogin: TwoFactorLogin,
    private val getSamlConnection: SamlConnectionLoader,
    private val sendTwoFactorCode: FactorInfoFetcher,
    private val velriviaSynchronizer: VelriviaManager,
    private val navStateProvider: StateStore,
    private val androidResources: StringProvider,
    private val sessionAnalytics: LoginAnalytics,
    private val loginView: LoginView,
    contextProvider: ContextProvider = ContextProvider()
) : PresenterBase(contextProvider), LoginActions {

    // region API surface

    override fun onSignUpClicked() {
        // The analytics event is recorded before the URL is opened, so it is tracked even when no
        // activity can handle the link; in that case showSignupError shows the localized error
        // instead.
        sessionAnalytics.trackLoginEvent(LoginAnalytics.LoginEvent.SIGNUP_BUTTON_PRESSED)
        navigator.openUrl(
            "https://www.vendor.example/pricing?utm_campaign=android",
            onNoActivityFound = ::showSignupError
        )
    }

    /**
     * Despite taking a password, this only fetches factor info with verifyUser = true; on success
     * the view gets a view model rebuilt through LoginViewModel.backupMethod.
     */
    override fun loginWithCredentials(credentials: Pair<String, String>, viewModel: LoginViewModel) {
        val (email, password) = credentials

        execute(
            job = { sendTwoFactorCode.fetchFactorInfo(email, password, verifyUser = true) },
            onSuccess = { result -> handleBackupMethodResult(viewModel, result) }
        )
    }

    override fun submitCredentials(credentials: Pair<String, String>) {
        // On a blank field, validateCredentials has already flagged it on the view, so no spinner
        // is shown and no request is sent.
        if (!validateCredentials(credentials)) return
        loginView.showProgress()

        execute(
            job = { login.login(credentials.first, credentials.second) },
            onSuccess = ::handleLoginState
        )
    }

    override fun loginSkippingChecks(credentials: Pair<String, String>, viewModel: LoginViewModel) {
        val (email, password) = credentials
        // This is the same fetch as loginWithCredentials but with verifyUser = false, and the
        // result goes to handleFactorUpdate with usingBackup fixed to false.
        execute(
            job = { sendTwoFactorCode.fetchFactorInfo(email, password, verifyUser = false) },
            onSuccess = { result -> handleFactorUpdate(viewModel, false, result) }
        )
    }

    override fun onGoogleSignInClicked() {
        // The sign-in runs in a coroutine, and its callbacks route to onGoogleSignInSuccess or
        // onGoogleSignInError.
        launch {
            authenticator.signIn(
                onSuccess = ::onGoogleSignInSuccess,
                onFailure = ::onGoogleSignInError
            )
        }
    }

    override fun lookupSsoByEmail(email: String) {
        // Errors from this lookup are ignored in handleSsoStatus, so the view stays unchanged when
        // it fails.
        execute(
            job = { getSamlConnection.fetchSamlConnection(email) },
            onSuccess = ::handleSsoStatus
        )
    }

    override fun submitTwoFactorCode(twoFactorCode: String, credentials: Pair<String, String>, viewModel: LoginViewModel) {
        loginView.showProgress()

        // A 10-character code is treated as a recovery code
        if (twoFactorCode.length == 10) {
            // For example, "a1b2c3d4e5" goes through the recovery view model, while "123456" and
            // codes of any other length, including an empty one, use the view model as passed.
            val recoveryViewModel = LoginViewModel.recoveryMethod(viewModel)
            verifyTwoFactor(twoFactorCode, credentials, recoveryViewModel)
        } else {
            verifyTwoFactor(twoFactorCode, credentials, viewModel)
        }
    }

    override fun onLogoutRequested(finished: Boolean, reason: LogoutReasonUi?) {
        // The order sets precedence. finished wins over reason, so finished = true with a reason
        // just closes without showing it. Only when both are absent is a session restore
        // attempted.
        when {
            finished -> finishLoginView()
            reason != null -> logoutWithReason(reason)
            else -> execute(
                job = { restoreSession.restoreSession() },
                onSuccess = ::handleRestoreSessionResult
            )
        }
    }

    override fun loginWithSaml(token: String?) {
        loginView.showProgress()
        // A null token is passed through unchanged to SsoLogin.
        execute(
            job = { tokenLogin.login(SsoLogin.LoginProvider.SAML, token) },
            onSuccess = ::handleSamlResult
        )
    }

    // endregion

    // region Utils

    private fun showErrorMessage(message: String?) {
        if (message != null) {
            loginView.showMessage(message)
        }
    }

    private fun showError(e: MelviNiaException) {
        val message = e.message
        // An empty message becomes null, so showErrorMessage shows nothing, but the sign-out and
        // the hiding of indicators still happen.
        val text = if (TextUtils.isEmpty(message)) null else message
        authenticateThen {
            showErrorMessage(text)
        }
    }

    private fun logoutWithReason(reason: LogoutReasonUi) {
        // Sign-out runs in its own coroutine, so the screen reset below is not sequenced after it.
        launch { authenticator.signOut() }

        scope().launch {
            loginView.hideLoading()
            showInitialScreen()
            loginView.showLogoutReason(reason)
        }
    }

    private fun showSignupError() =
        loginView.showError(androidResources.getString(R.string.error_activity_not_found_when_opening_signup))

    private fun validateCredentials(c: Pair<String, String>): Boolean {
        val (email, password) = c

        // The result is true only when both fields are non-empty. Otherwise each empty field is
        // flagged separately, so both errors appear when both are empty.
        return when {
            !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) -> true
            else -> {
                if (TextUtils.isEmpty(email)) {
                    loginView.showEmailError()
                }
                if (TextUtils.isEmpty(password)) {
                    loginView.showPasswordError()
                }
                false
            }
        }
    }

    private fun onGoogleSignInError(message: String?) {
        // With no action, authenticateThen only signs out and hides the indicators. The message
        // below is shown at once rather than inside that coroutine.
        authenticateThen()
        if (message != null) {
            loginView.showSignInError(message)
        }
    }

    private fun onGoogleSignInSuccess(credential: GoogleIdTokenCredential) {
        // Progress is posted to the UI scope while the token login starts immediately.
        scope().launch { loginView.showProgress() }
        startGoogleSignIn(credential)
    }

    private fun handleSsoStatus(result: SamlConnectionLoader.SamlConnectionResult) {
        when (result) {
            is SamlConnectionLoader.SamlConnectionResult.Success -> when (result.samlConnection.ssoStatus) {
                // Any status other than NONE shows the SSO login for the returned connection.
                SsoStatus.NONE -> loginView.showPasswordLogin()
                else -> loginView.showSsoLogin(result.samlConnection)
            }

            is SamlConnectionLoader.SamlConnectionResult.Error -> Unit
        }.exhaustive
    }

    /**
     * Unlike the helpers around it, this is public. It is also reached from logoutWithReason and
     * from the LoggedOut restore result.
     */
    fun showInitialScreen() {
        if (authenticator.isGooglePlayServicesAvailable()) {
            loginView.showGoogleSignIn()
        } else {
            loginView.showEmailLogin()
        }
    }

    private fun verifyTwoFactor(code: String, credentials: Pair<String, String>, viewModel: LoginViewModel) {
        // The view model's twoFactorInfo, backup-phone and recovery flags select how
        // twoFactorLogin checks the code. The same view model goes to handleTwoFactorResult, so an
        // error can rebuild it.
        execute(
            job = {
                twoFactorLogin.login(
                    credentials,
                    code,
                    viewModel.twoFactorInfo,
                    viewModel.isUsingBackupPhone,
                    viewModel.isRecoveryCode
                )
            },
            onSuccess = { result -> handleTwoFactorResult(viewModel, result) }
        )
    }

    private fun startGoogleSignIn(credential: GoogleIdTokenCredential?) {
        execute(
            job = { tokenLogin.login(SsoLogin.LoginProvider.GOOGLE, credential?.idToken) },
            onSuccess = ::handleGoogleSignInResult
        )
    }

    private fun authenticateThen(action: (() -> Unit)? = null) {
        // Within this coroutine, signOut is called before the indicators are hidden and before the
        // optional action runs.
        scope().launch {
            authenticator.signOut()
            loginView.hideProgress()
            loginView.hideLoading()
            action?.invoke()
        }
    }

    private fun routeAfterLogin() {
        // Velrivia sync starts before any navigation, on every successful login path.
        velriviaSynchronizer.scheduleSync()

        // Only the deep-link branch closes the navigator after opening the conversation; the
        // welcome branch leaves it open.
        if (navStateProvider.toNavState().isConversationIdValid()) {
            navigator.openDeepLink(navStateProvider.toNavState().conversationId)
            navigator.close()
        } else {
            navigator.openWelcome()
        }
    }

    private fun finishLoginView() {
        // Loading is hidden before the view is finished.
        loginView.hideLoading()
        loginView.finish()
    }

    // endregion

    // region Real cases handling

    private fun handleLoginState(result: LoginUseCase.LoginResult) {
        when (result) {
            is LoginUseCase.LoginResult.Success -> if (result.viewModel.loginState == LoginState.CREDENTIALS) {
                routeAfterLogin()
            } else {
                loginView.showCredentials(result.viewModel)
            }

            LoginUseCase.LoginResult.ConnectionNeeded -> loginView.showError(androidResources.getString(R.string.error_online_needed))
            is LoginUseCase.LoginResult.InvalidEmail -> loginView.showError(result.errorMessage)
            is LoginUseCase.LoginResult.InvalidPassword -> loginView.showError(result.errorMessage)
            is LoginUseCase.LoginResult.PaymentRequired -> loginView.showError(result.message.ifEmpty { result.title })
            is LoginUseCase.LoginResult.Error -> loginView.showError(result.errorMessage)
        }.exhaustive

        // Indicators are hidden for every non-success result. A success leaves progress visible,
        // including when showCredentials was called above.
        when (result) {
            is LoginUseCase.LoginResult.Success -> { /*no-op*/
            }

            else -> {
                loginView.hideProgress()
                loginView.hideLoading()
            }
        }
    }

    private fun handleGoogleSignInResult(result: SsoLogin.SsoLoginResult) {
        when (result) {
            is SsoLogin.SsoLoginResult.Success -> routeAfterLogin()
            is SsoLogin.SsoLoginResult.Error -> showError(result.exception)
        }.exhaustive
    }

    private fun handleBackupMethodResult(viewModel: LoginViewModel, result: FactorInfoFetcher.FactorInfoResult) {
        when (result) {
            is FactorInfoFetcher.FactorInfoResult.Success -> {
                // Progress is not touched here in either branch; the error branch shows the
                // exception's message as is.
                val updatedVM = LoginViewModel.backupMethod(viewModel, TwoFactorInfo.from(result.apiFactorInfo))
                loginView.showBackupMethod(updatedVM)
            }

            is FactorInfoFetcher.FactorInfoResult.Error -> loginView.showError(result.exception.message)
        }.exhaustive
    }

    private fun handleFactorUpdate(
        viewModel: LoginViewModel,
        usingBackup: Boolean,
        result: FactorInfoFetcher.FactorInfoResult
    ) {
        when (result) {
            is FactorInfoFetcher.FactorInfoResult.Success -> {
                // usingBackup is passed straight to updateFactorInfo; loginSkippingChecks always
                // supplies false.
                val update = LoginViewModel.updateFactorInfo(viewModel, result.apiFactorInfo, usingBackup)
                loginView.showFactorInfo(update)
            }

            is FactorInfoFetcher.FactorInfoResult.Error -> loginView.showError(result.exception.message)
        }.exhaustive
    }

    private fun handleTwoFactorResult(viewModel: LoginViewModel, result: TwoFactorLogin.TwoFactorLoginResult) {
        when (result) {
            is TwoFactorLogin.TwoFactorLoginResult.Success -> routeAfterLogin()
            is TwoFactorLogin.TwoFactorLoginResult.Error -> {
                loginView.hideProgress()
                loginView.showError(result.exception.message)

                // Only a TwoFactorApiException carries factorInfo. For any other exception the
                // current view model is shown again unchanged, and the backup-phone flag is kept
                // in both cases.
                val factorInfo = (result.exception as? TwoFactorApiException)?.factorInfo
                val newViewModel = if (factorInfo != null) {
                    val useBackup = viewModel.isUsingBackupPhone
                    LoginViewModel.updateFactorInfo(viewModel, factorInfo, useBackup)
                } else viewModel

                loginView.showCredentials(newViewModel)
            }
        }.exhaustive
    }

    private fun handleSamlResult(result: SsoLogin.SsoLoginResult) {
        when (result) {
            SsoLogin.SsoLoginResult.Success -> routeAfterLogin()
            is SsoLogin.SsoLoginResult.Error -> {
                loginView.hideProgress()
                // The view's SAML state is reset before the error message is shown.
                loginView.resetSamlState()
                loginView.showError(result.exception.message)
            }
        }.exhaustive
    }

    private fun handleRestoreSessionResult(result: SessionRestorer.RestoreResult) {
        when (result) {
            is SessionRestorer.RestoreResult.LoggedIn -> {
                // Unlike routeAfterLogin, this path schedules the sync and opens conversations
                // directly, without checking the deep-link nav state.
                velriviaSynchronizer.scheduleSync()
                navigator.openConversations()
            }

            is SessionRestorer.RestoreResult.Error -> {
                loginView.showError(result.exception.message)
                loginView.hideLoading()
            }

            is SessionRestorer.RestoreResult.LoggedOut -> {
                loginView.hideLoading()
                showInitialScreen()
            }

            is SessionRestorer.RestoreResult.MailboxNotFound -> navigator.openWelcome()
            is SessionRestorer.RestoreResult.Offline -> navigator.openConversations()
        }.exhaustive
    }

    // endregion

    private companion object
}
