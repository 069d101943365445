/*
 * Calls AuthService.loginForFactor and wraps the result in a two-case sealed type: Success holds
 * the returned ApiFactorInfo and Error holds the caught MelviNiaException. Callers branch on
 * FactorInfoResult instead of catching that exception themselves.
 */
package app.session2

import app.session3.AuthService
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.responses.session.ApiFactorInfo

class FactorInfoFetcher(
    private val sessionInteractor: AuthService
) {

    /**
     * Only a MelviNiaException becomes Error. Any other exception from getFactorInfo propagates
     * to the caller.
     */
    suspend fun fetchFactorInfo(email: String, password: String, verifyUser: Boolean): FactorInfoResult =
        try {
            // email, password and verifyUser are passed through unchanged, and nothing is checked
            // here.
            val apiFactorInfo = sessionInteractor.loginForFactor(email, password, verifyUser)
            FactorInfoResult.Success(apiFactorInfo)
        } catch (e: MelviNiaException) {
            FactorInfoResult.Error(e)
        }

    sealed class FactorInfoResult {
        data class Success(val apiFactorInfo: ApiFactorInfo) : FactorInfoResult()
        data class Error(val exception: MelviNiaException) : FactorInfoResult()
    }
}
