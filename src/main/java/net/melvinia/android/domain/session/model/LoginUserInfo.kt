/*
 * Bundles a user, their two-factor status and any pending challenge for the login flow, built only
 * through three factories. Credential and SSO logins carry no challenge, so their factor info is
 * NOT_SET. A two-factor response supplies the challenge but no stored user yet.
 */
package net.melvinia.android.domain.session.model

import app.session3.SessionStore
import net.melvinia.android.api.responses.session.ApiFactorInfo
import net.melvinia.android.api.responses.session.ApiTwoFactorStatus
import net.melvinia.android.data.User2

class LoginUserInfo private constructor(
    val userInfo: User2,
    val twoFactorStatus: ApiTwoFactorStatus,
    val twoFactorInfo: TwoFactorInfo
){
    companion object {
        fun from(userInfo: User2, twoFactorStatus: ApiTwoFactorStatus): LoginUserInfo {
            return LoginUserInfo(userInfo, twoFactorStatus, TwoFactorInfo.NOT_SET)
        }

        fun fromSSO(userInfo: User2) : LoginUserInfo {
            // SSO logins are recorded with two-factor disabled.
            return LoginUserInfo(userInfo, ApiTwoFactorStatus.DISABLED, TwoFactorInfo.NOT_SET)
        }

        /**
         * Nothing is stored before the second factor passes, so the user is SessionStore's default
         * user.
         */
        fun from2FA(apiFactorInfo: ApiFactorInfo, twoFactorStatus: ApiTwoFactorStatus): LoginUserInfo {
            return LoginUserInfo(SessionStore.defaultUser, twoFactorStatus, TwoFactorInfo.from(apiFactorInfo))
        }
    }

}
