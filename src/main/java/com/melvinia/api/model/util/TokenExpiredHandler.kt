package com.melvinia.api.model.util

interface TokenExpiredHandler {
    enum class TokenState {
        VALID,  //No need to refresh
        INVALID, //Token has expired and needs to be refreshed
        REFRESH_FAILED_DUE_NETWORK //Refresh call failed due network
    }

    /**
     * Returns a state instead of throwing, keeping network failure distinct from expiry.
     */
    fun refreshToken(): TokenState
}
