/*
 * Fetches the SAML connection for a company identifier through AuthService and wraps it in a
 * result type instead of throwing for API errors.
 */
package app.session2

import app.session3.AuthService
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.domain.session.model.SamlConnection

class SamlConnectionLoader(private val sessionInteractor: AuthService) {

    /**
     * Only MelviNiaException becomes Error; any other exception propagates to the caller.
     */
    suspend fun fetchSamlConnection(companyIdentifier: String): SamlConnectionResult =
        try {
            SamlConnectionResult.Success(sessionInteractor.getSamlConnection(companyIdentifier))
        } catch (exception: MelviNiaException) {
            SamlConnectionResult.Error(exception)
        }

    sealed class SamlConnectionResult {
        /**
         * Error keeps the whole exception, so its subtype and message stay available to the
         * caller.
         */
        data class Error(val exception: MelviNiaException) : SamlConnectionResult()
        data class Success(val samlConnection: SamlConnection) :
            SamlConnectionResult()
    }
}
