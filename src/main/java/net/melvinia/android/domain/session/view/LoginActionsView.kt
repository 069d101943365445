package net.melvinia.android.domain.session.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.melvinia.common.extensions.setThrottledClickListener
import app.ui.binding.LoginActionsBinding
import net.melvinia.android.api.responses.session.TwoFactorType
import net.melvinia.android.domain.session.model.LoginViewModel
import net.melvinia.android.domain.session.model.SsoStatus

/**
 * Compound view whose buttons are shown or hidden by the show methods, each call setting only the
 * buttons it names and leaving the rest as the last call set them.
 */
class LoginActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set, so the layout's buttons become children of this LinearLayout
     * as soon as the view is built.
     */
    private val binding = LoginActionsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Hides login and signup and shows SAML. The credentials button shows for every status except
     * REQUIRED. Neither this view's own visibility nor the two-factor buttons are changed.
     */
    fun showSsoStatus(status: SsoStatus) {
        binding.loginAction.isVisible = false
        binding.signupAction.isVisible = false
        binding.credentialsLoginAction.isVisible = status != SsoStatus.REQUIRED
        binding.samlLoginAction.isVisible = true
        hideGoogleSignIn()
    }

    fun hideGoogleSignIn() {
        binding.googleSignInButton.isVisible = false
    }

    /**
     * Each listener is wrapped in a throttled click listener. Buttons do nothing on click until
     * this is called, and calling it again replaces the earlier listeners.
     */
    fun setClickListeners(
        loginListener: OnClickListener,
        onSignUpButtonOnClick: OnClickListener,
        credentialsListener: OnClickListener,
        samlListener: OnClickListener,
        twoFactorListener: OnClickListener,
        backupPhoneListener: OnClickListener,
        sendCodeListener: OnClickListener,
        primaryVerificationListener: OnClickListener,
        googleSignInButtonOnClick: OnClickListener,
    ) {
        with(binding) {
            loginAction.setThrottledClickListener { loginListener.onClick(it) }
            signupAction.setThrottledClickListener { onSignUpButtonOnClick.onClick(it) }
            credentialsLoginAction.setThrottledClickListener { credentialsListener.onClick(it) }
            samlLoginAction.setThrottledClickListener { samlListener.onClick(it) }
            twoFactorAction.setThrottledClickListener { twoFactorListener.onClick(it) }
            backupPhoneAction.setThrottledClickListener { backupPhoneListener.onClick(it) }
            sendCodeAction.setThrottledClickListener { sendCodeListener.onClick(it) }
            primaryVerificationAction.setThrottledClickListener { primaryVerificationListener.onClick(it) }
            googleSignInButton.setThrottledClickListener { googleSignInButtonOnClick.onClick(it) }
        }
    }

    /**
     * Uses isInvisible rather than isVisible for three buttons, so they stay hidden but keep their
     * layout space. The primary verification button is hidden this way and can later be swapped in
     * by showPrimaryVerification. The credentials button is left as it was.
     */
    fun showTwoFactor(viewModel: LoginViewModel) {
        isVisible = true
        hideGoogleSignIn()

        binding.loginAction.isVisible = false
        binding.signupAction.isVisible = false
        binding.samlLoginAction.isVisible = false
        binding.twoFactorAction.isVisible = true
        binding.primaryVerificationAction.isInvisible = true
        // The backup phone button stays hidden but keeps its space when the two-factor info says
        // no backup phone is available.
        binding.backupPhoneAction.isInvisible = !viewModel.twoFactorInfo.isBackupPhoneAvailable
        // The send-code button is hidden for TOTP and shown for any other two-factor type.
        binding.sendCodeAction.isInvisible = viewModel.twoFactorInfo.twoFactorType == TwoFactorType.TOTP
    }

    fun showLoginActions() {
        with(binding) {
            // This isVisible applies to the whole view, not to the binding.
            isVisible = true
            loginAction.isVisible = true
            signupAction.isVisible = true
            samlLoginAction.isVisible = false
            credentialsLoginAction.isVisible = false
            twoFactorAction.isVisible = false
            sendCodeAction.isVisible = false
            backupPhoneAction.isInvisible = true
            primaryVerificationAction.isInvisible = true
        }
    }

    fun showGoogleSignIn() {
        binding.googleSignInButton.isVisible = true
    }

    /**
     * Unlike showTwoFactor, the backup phone button is set to gone here, so its space collapses as
     * the primary verification button appears.
     */
    fun showPrimaryVerification() {
        with(binding) {
            backupPhoneAction.isVisible = false
            primaryVerificationAction.isVisible = true
        }
    }

    /**
     * Only login, signup, SAML and two-factor are set here. Credentials, send code, backup phone,
     * primary verification and Google sign-in keep whatever state the last call gave them.
     */
    fun showSamlOnly() {
        isVisible = true
        with(binding) {
            loginAction.isVisible = false
            signupAction.isVisible = false
            samlLoginAction.isVisible = true
            twoFactorAction.isVisible = false
        }
    }
}
