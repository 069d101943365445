/*
 * Immutable state for the login screen's two-factor step, where each factory returns a new
 * instance derived from the previous one. twoFactorInfo is the challenge being shown.
 * previousTwoFactorInfo keeps the primary challenge while a backup method is shown, so
 * primaryMethod can bring it back. isUsingBackupPhone and isRecoveryCode tell the view which
 * alternate method is active, and no factory sets both.
 */
package net.melvinia.android.domain.session.model

import net.melvinia.android.api.responses.session.ApiFactorInfo
import net.melvinia.android.api.responses.session.ApiTwoFactorStatus

class LoginViewModel private constructor(
    val twoFactorStatus: ApiTwoFactorStatus,
    val twoFactorInfo: TwoFactorInfo,
    private val previousTwoFactorInfo: TwoFactorInfo,
    val loginState: LoginState,
    private val hasBackupPhone: Boolean,
    val isUsingBackupPhone: Boolean,
    val isRecoveryCode: Boolean
){
    /**
     * This is empty while twoFactorInfo is NOT_SET.
     */
    val phoneNumber: String
        get() = twoFactorInfo.phoneNumber

    companion object {
        fun withCredentials(): LoginViewModel {
            return LoginViewModel(ApiTwoFactorStatus.DISABLED,
                    TwoFactorInfo.NOT_SET,
                    TwoFactorInfo.NOT_SET,
                    LoginState.CREDENTIALS,
                    false,
                    false,
                    false)
        }

        fun with2FA(userInfo: LoginUserInfo): LoginViewModel {
            return LoginViewModel(
                    userInfo.twoFactorStatus,
                    userInfo.twoFactorInfo,
                    userInfo.twoFactorInfo,
                    LoginState.TWO_FACTOR_PHONE,
                    userInfo.twoFactorInfo.isBackupPhoneAvailable,
                    false,
                    false)
        }

        /**
         * Moves the current challenge into the saved slot so that primaryMethod can restore it.
         */
        fun backupMethod(viewModel: LoginViewModel,
                         twoFactorInfo: TwoFactorInfo): LoginViewModel {
            return LoginViewModel(viewModel.twoFactorStatus,
                    twoFactorInfo,
                    viewModel.twoFactorInfo,
                    viewModel.loginState,
                    viewModel.hasBackupPhone,
                    true,
                    false)
        }

        /**
         * Restores the saved challenge and clears the slot, taking hasBackupPhone from the
         * restored challenge.
         */
        fun primaryMethod(viewModel: LoginViewModel): LoginViewModel {
            return LoginViewModel(viewModel.twoFactorStatus,
                    viewModel.previousTwoFactorInfo,
                    TwoFactorInfo.NOT_SET,
                    viewModel.loginState,
                    viewModel.previousTwoFactorInfo.isBackupPhoneAvailable,
                    false,
                    false)
        }

        /**
         * If nothing was saved, the primary challenge is already shown and is kept; otherwise the
         * saved one returns. In both cases the slot is cleared.
         */
        fun recoveryMethod(viewModel: LoginViewModel): LoginViewModel {
            return LoginViewModel(viewModel.twoFactorStatus,
                    if (viewModel.previousTwoFactorInfo == TwoFactorInfo.NOT_SET) {
                        viewModel.twoFactorInfo
                    } else {
                        viewModel.previousTwoFactorInfo
                    },
                    TwoFactorInfo.NOT_SET,
                    viewModel.loginState,
                    viewModel.previousTwoFactorInfo.isBackupPhoneAvailable,
                    false,
                    true)
        }

        /**
         * Shows a new challenge from the server and clears the saved slot, so a later
         * primaryMethod call would restore NOT_SET.
         */
        fun updateFactorInfo(viewModel: LoginViewModel, apiFactorInfo: ApiFactorInfo, backupPhone: Boolean): LoginViewModel {
        return LoginViewModel(viewModel.twoFactorStatus,
                TwoFactorInfo.from(apiFactorInfo),
                TwoFactorInfo.NOT_SET,
                viewModel.loginState,
                apiFactorInfo.backupPhoneAvailable,
                backupPhone,
                false)
        }
    }

}
