package net.melvinia.android.domain.session.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.debug.DebugActivity
import app.di3.LoginComponent
import app.di4.LoginModule
import app.login.LoginActions
import app.login.LoginView
import app.ui.binding.LoginBinding
import com.google.android.material.snackbar.Snackbar
import com.melvinia.presentation.common.error.ErrorScreenDialogFragment
import com.melvinia.presentation.model.LogoutReasonUi
import com.melvinia.presentation.util.session.BaseSessionActivity
import javax.inject.Inject
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.session.model.LoginState
import net.melvinia.android.domain.session.model.LoginViewModel
import net.melvinia.android.domain.session.model.SamlConnection

/**
 * The login screen: restores a saved session, or shows the form (email and password, or SSO when
 * the email's company uses it, then the two-factor code when asked) and the sign-in actions.
 */
class LoginActivity : BaseSessionActivity(), LoginView {

    @Inject
    lateinit var loginActions: LoginActions

    private lateinit var binding: LoginBinding
    private val screenName = "login"

    /**
     * The two-factor state of the form. Every presenter call that needs it gets the current one.
     */
    private var loginViewModel = LoginViewModel.withCredentials()

    /**
     * The token that the SSO provider hands back when it opens this screen again.
     */
    private var samlToken: String? = null

    /**
     * The company's SSO connection, from the email's lookup; its sign-in page gives the token.
     */
    private var samlConnectionName = ""

    companion object {
        private const val ARG_LOGOUT_REASON = "ARG_LOGOUT_REASON"
        private const val SAML_TOKEN_PARAMETER = "token"

        fun newIntent(context: Context): Intent = createIntent(context)

        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

        /**
         * Starts login as the only screen of a new task, dropping the old back stack.
         */
        fun createClearTaskIntent(context: Context): Intent = createIntent(context).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        injectDependencies()
        setupViews()

        samlToken = samlTokenOf(intent)
        binding.loaderView.setLoading()
        // Without a reason the saved session is restored; the form shows only when there is none.
        loginActions.onLogoutRequested(isFinishing, logoutReasonOf(intent))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        samlTokenOf(intent)?.let { token ->
            samlToken = token
            loginActions.loginWithSaml(token)
        }
    }

    override fun text() = screenName

    private fun injectDependencies() {
        LoginComponent.builder()
            .appComponent(MelviNiaApplication.from(this).appComponent)
            .module(LoginModule(this))
            .build()
            .inject(this)
    }

    private fun setupViews() {
        binding.configurationButton.setDebugConfigParent(DebugActivity.DebugScreen.LOGIN)
        binding.loginCredentialsView.setOnEmailEnteredListener { email -> loginActions.lookupSsoByEmail(email) }
        binding.loginActionsView.setClickListeners(
            loginListener = { onLoginClicked() },
            onSignUpButtonOnClick = { loginActions.onSignUpClicked() },
            credentialsListener = { showPasswordLogin() },
            samlListener = { samlToken?.let { token -> loginActions.loginWithSaml(token) } ?: openSsoSignIn() },
            twoFactorListener = {
                loginActions.submitTwoFactorCode(binding.loginCredentialsView.twoFactorCode, credentials(), loginViewModel)
            },
            backupPhoneListener = { loginActions.loginWithCredentials(credentials(), loginViewModel) },
            sendCodeListener = { loginActions.loginSkippingChecks(credentials(), loginViewModel) },
            primaryVerificationListener = { showCredentials(LoginViewModel.primaryMethod(loginViewModel)) },
            googleSignInButtonOnClick = { loginActions.onGoogleSignInClicked() },
        )
    }

    /**
     * The company's sign-in page opens in the browser; once the user signs in there, it opens
     * this screen again with the token (see the manifest), and onNewIntent logs in with it.
     */
    private fun openSsoSignIn() {
        val webUrl = MelviNiaApplication.from(this).appComponent.environmentProvider.get().webUrl
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl).buildUpon().appendPath("sso").appendPath(samlConnectionName).build()))
    }

    private fun onLoginClicked() {
        binding.loginCredentialsView.clearErrors()
        loginActions.submitCredentials(credentials())
    }

    private fun credentials() =
        Pair(binding.loginCredentialsView.email, binding.loginCredentialsView.password)

    private fun logoutReasonOf(intent: Intent): LogoutReasonUi? =
        intent.getParcelableExtra(ARG_LOGOUT_REASON)

    private fun samlTokenOf(intent: Intent): String? =
        intent.takeIf { it.action == Intent.ACTION_VIEW }?.data?.getQueryParameter(SAML_TOKEN_PARAMETER)

    // region LoginView

    override fun showProgress() {
        binding.loaderView.setLoading()
    }

    override fun hideProgress() {
        binding.loaderView.hide()
    }

    override fun hideLoading() {
        binding.loaderView.hide()
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showError(message: String?) {
        if (message != null) {
            ErrorMessageDialogFragment.newInstance(message)
                .show(supportFragmentManager, ErrorMessageDialogFragment::class.java.simpleName)
        }
    }

    override fun showSignInError(message: String) {
        showError(message)
    }

    override fun showEmailError() {
        binding.loginCredentialsView.showEmailError()
    }

    override fun showPasswordError() {
        binding.loginCredentialsView.showPasswordError()
    }

    override fun showLogoutReason(reason: LogoutReasonUi) {
        // Only these reasons have a title and message for the error screen to show.
        if (reason !is LogoutReasonUi.LightUser && reason !is LogoutReasonUi.UpgradeRequired) return
        ErrorScreenDialogFragment.newInstance(reason)
            .show(supportFragmentManager, ErrorScreenDialogFragment::class.java.simpleName)
    }

    override fun showGoogleSignIn() {
        showEmailLogin()
        binding.loginActionsView.showGoogleSignIn()
    }

    override fun showEmailLogin() {
        loginViewModel = LoginViewModel.withCredentials()
        binding.loginCredentialsView.showEmailLogin()
        binding.loginActionsView.showLoginActions()
        binding.loginActionsView.hideGoogleSignIn()
    }

    override fun showPasswordLogin() {
        binding.loginCredentialsView.showPasswordLogin()
        binding.loginActionsView.showLoginActions()
    }

    override fun showSsoLogin(samlConnection: SamlConnection) {
        samlConnectionName = samlConnection.connectionName
        binding.loginCredentialsView.showSsoLogin()
        binding.loginActionsView.showSsoStatus(samlConnection.ssoStatus)
    }

    override fun resetSamlState() {
        samlToken = null
        binding.loginActionsView.showSamlOnly()
    }

    override fun showCredentials(viewModel: LoginViewModel) {
        loginViewModel = viewModel
        binding.loaderView.hide()
        if (viewModel.loginState == LoginState.CREDENTIALS) {
            showPasswordLogin()
        } else {
            binding.loginCredentialsView.showTwoFactor(viewModel)
            binding.loginActionsView.showTwoFactor(viewModel)
        }
    }

    override fun showBackupMethod(viewModel: LoginViewModel) {
        showCredentials(viewModel)
        binding.loginActionsView.showPrimaryVerification()
    }

    override fun showFactorInfo(viewModel: LoginViewModel) {
        showCredentials(viewModel)
    }

    // endregion
}
