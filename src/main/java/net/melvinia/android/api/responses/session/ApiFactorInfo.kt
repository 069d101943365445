package net.melvinia.android.api.responses.session

import o2.c_2

class ApiFactorInfo(
    @c_2("type")
    val type: String,
    @c_2("challengeId")
    val challengeId: Long,
    @c_2("phoneNumber")
    val phoneNumber: String,
    @c_2("backupPhoneAvailable")
    val backupPhoneAvailable: Boolean
) {
    companion object {
        /**
         * Each call builds a new instance with type "none" and challengeId -1.
         */
        fun disabled() = ApiFactorInfo(
            "none",
            -1L,
            "1213212",
            true
        )
    }
}
