package net.melvinia.android.domain.session.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.binding.LoginCredentialsBinding
import net.melvinia.android.R
import net.melvinia.android.api.responses.session.TwoFactorType
import net.melvinia.android.domain.session.model.LoginViewModel

/**
 * The login form's inputs: email, password and the two-factor code. Each show call sets which of
 * them are visible.
 */
class LoginCredentialsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LoginCredentialsBinding.inflate(LayoutInflater.from(context), this, true)

    val email: String
        get() = binding.loginEmailInput.text?.toString().orEmpty().trim()

    val password: String
        get() = binding.loginPasswordInput.text?.toString().orEmpty()

    val twoFactorCode: String
        get() = binding.loginTwoFactorInput.text?.toString().orEmpty().trim()

    /**
     * Called with the email when the email input loses focus holding one, so its sign-in options
     * can be looked up.
     */
    fun setOnEmailEnteredListener(listener: (String) -> Unit) {
        binding.loginEmailInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && email.isNotEmpty()) {
                listener(email)
            }
        }
    }

    /**
     * The email and password form.
     */
    fun showEmailLogin() {
        isVisible = true
        clearErrors()
        binding.emailLabel.isVisible = true
        binding.passwordLabel.isVisible = true
        binding.twoFactorCodeLabel.isVisible = false
    }

    fun showPasswordLogin() {
        showEmailLogin()
        binding.loginPasswordInput.requestFocus()
    }

    /**
     * The company signs in through its identity provider, so no password is asked for.
     */
    fun showSsoLogin() {
        showEmailLogin()
        binding.passwordLabel.isVisible = false
    }

    /**
     * SMS codes name the phone they were sent to; TOTP codes come from the authenticator app.
     */
    fun showTwoFactor(viewModel: LoginViewModel) {
        isVisible = true
        clearErrors()
        binding.emailLabel.isVisible = false
        binding.passwordLabel.isVisible = false
        binding.twoFactorCodeLabel.isVisible = true
        binding.loginTwoFactorInput.text = null
        binding.twoFactorCodeLabel.helperText =
            if (viewModel.twoFactorInfo.twoFactorType == TwoFactorType.SMS && viewModel.phoneNumber.isNotEmpty()) {
                context.getString(R.string.login_two_factor_sms_sent, viewModel.phoneNumber)
            } else {
                context.getString(R.string.login_two_factor_totp)
            }
        binding.loginTwoFactorInput.requestFocus()
    }

    fun showEmailError() {
        binding.emailLabel.error = context.getString(R.string.login_error_email_empty)
    }

    fun showPasswordError() {
        binding.passwordLabel.error = context.getString(R.string.login_error_password_empty)
    }

    fun clearErrors() {
        binding.emailLabel.error = null
        binding.passwordLabel.error = null
        binding.twoFactorCodeLabel.error = null
    }
}
