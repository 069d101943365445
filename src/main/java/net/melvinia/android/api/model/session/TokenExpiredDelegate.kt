package net.melvinia.android.api.model.session

interface TokenExpiredDelegate {

    /**
     * Reports the outcome as a state instead of throwing, so callers branch on all three values.
     */
    fun refreshTokenIfExpired(): TOKEN_STATE

    enum class TOKEN_STATE {
        VALID,
        INVALID,
        REFRESH_FAILED_DUE_NETWORK // Token should be valid but failed on refresh probably due to network.
    }

}
