/*
 * Holds one two-factor challenge converted from the API response, with NOT_SET as the shared empty
 * value.
 */
package net.melvinia.android.domain.session.model

import net.melvinia.android.api.responses.session.ApiFactorInfo
import net.melvinia.android.api.responses.session.TwoFactorType

class TwoFactorInfo private constructor(
    val twoFactorType: TwoFactorType,
    val challengeId: Long,
    val isBackupPhoneAvailable: Boolean,
    val phoneNumber: String
) {
    companion object {

        fun from(apiFactorInfo: ApiFactorInfo): TwoFactorInfo {

            return TwoFactorInfo(TwoFactorType.from(apiFactorInfo.type),
                    apiFactorInfo.challengeId,
                    apiFactorInfo.backupPhoneAvailable,
                    apiFactorInfo.phoneNumber)
        }

        /**
         * This is a single shared instance. LoginViewModel's == checks against it compare
         * identity, because this class does not override equals.
         */
        val NOT_SET = TwoFactorInfo(TwoFactorType.NONE, -1, false, "")
    }
}
