/*
 * Runs an email login against AuthService and folds its outcome into a LoginResult. When
 * two-factor status is not DISABLED, the login stops at a 2FA view model; otherwise the user is
 * loaded, success is tracked and mailboxes are force-refreshed before Success is returned. A
 * MelviNiaException is mapped by its subtype to one of the failure results.
 */
package app.session2

import app.analytics3.LoginAnalytics
import app.login.SessionUserSync
import app.mailbox2.MailboxRepository
import app.session3.AuthService
import com.melvinia.domain.model.LoginType
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.OnlineConnectionNeededException
import net.melvinia.android.api.exception.PaymentRequiredApiException
import net.melvinia.android.api.exception.SessionApiException
import net.melvinia.android.api.responses.session.ApiTwoFactorStatus
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.session.model.LoginViewModel

class LoginUseCase(
    private val sessionInteractor: AuthService,
    private val sessionDelegate: SessionUserSync,
    private val mailboxRepository: MailboxRepository,
    private val sessionAnalytics: LoginAnalytics
) {

    suspend fun login(email: String, password: String): LoginResult {
        // Exceptions other than MelviNiaException are not caught here and propagate to the
        // caller.
        return try {
            val loginUserInfo = sessionInteractor.login(email, password)
            // Any status other than DISABLED takes this branch, which skips user sync, success
            // tracking and the mailbox load.
            val loginViewModel = if (loginUserInfo.twoFactorStatus != ApiTwoFactorStatus.DISABLED) {
                LoginViewModel.with2FA(loginUserInfo)
            } else {
                // If any of these three calls throws a MelviNiaException, the login still maps to
                // a failure result and trackLoginFailure is recorded even though the user may
                // already have been synced.
                sessionDelegate.onUserLoaded(loginUserInfo.userInfo)
                sessionAnalytics.trackLoginSuccess(LoginType.EMAIL)
                mailboxRepository.loadMailboxes(LoadMode.FORCE_REFRESH)
                LoginViewModel.withCredentials()
            }
            LoginResult.Success(loginViewModel)
        } catch (exception: MelviNiaException) {
            // A missing connection is not tracked as a login failure; every other
            // MelviNiaException is.
            val isConnectionNeeded = exception is OnlineConnectionNeededException
            if (!isConnectionNeeded) {
                sessionAnalytics.trackLoginFailure(LoginType.EMAIL)
            }
            when {
                exception is OnlineConnectionNeededException -> LoginResult.ConnectionNeeded
                exception is SessionApiException -> {
                    val httpCode = exception.httpCode
                    // A 404 maps to InvalidEmail; any other code, e.g. 401 or 500, maps to
                    // InvalidPassword.
                    if (httpCode == 404) {
                        LoginResult.InvalidEmail(exception.message)
                    } else {
                        LoginResult.InvalidPassword(exception.message)
                    }
                }
                // A null secondaryMessage becomes an empty string, and the exception's owner flag
                // fills showLoginWeb.
                exception is PaymentRequiredApiException -> LoginResult.PaymentRequired(
                    exception.message,
                    exception.secondaryMessage ?: "",
                    exception.owner
                )
                else -> LoginResult.Error(exception.message)
            }
        }
    }

    /**
     * Callers can match exhaustively on these six outcomes; ConnectionNeeded carries no data
     * because it needs no message.
     */
    sealed class LoginResult {
        object ConnectionNeeded : LoginResult()
        data class Error(val errorMessage: String) : LoginResult()
        data class InvalidEmail(val errorMessage: String) : LoginResult()
        data class InvalidPassword(val errorMessage: String) : LoginResult()
        data class PaymentRequired(
            val title: String,
            val message: String,
            val showLoginWeb: Boolean
        ) : LoginResult()

        data class Success(val viewModel: LoginViewModel) : LoginResult()
    }
}
