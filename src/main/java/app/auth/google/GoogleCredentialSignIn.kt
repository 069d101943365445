/*
 * Signs a user in with Google through the Credential Manager and reports the outcome through
 * callbacks rather than a return value. signIn builds one Sign in with Google option,
 * getCredential requests it, and handleCustomCredential checks the returned credential's type
 * before parsing it into a GoogleIdTokenCredential. Thrown exceptions are turned into user-facing
 * strings by getErrorMessage and getCredentialErrorMessage. onFailure receives null when the user
 * cancels, so callers must treat null as a failure that shows no message. signOut clears stored
 * credential state, and isGooglePlayServicesAvailable lets callers check for Play Services before
 * signing in.
 */
package app.auth.google

import app.logging.GlobalLogger
import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCustomException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.melvinia.common.extensions.getStringResource as getStringExt
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.api.exception.MelviNiaException

/**
 * The CredentialManager defaults to one created from the same context, and another instance can be
 * passed in instead.
 */
class GoogleCredentialSignIn @Inject constructor(
    private val context: Context,
    private val credentialManager: CredentialManager = CredentialManager.create(context)
) {

    companion object {
        private val placeholderCredential = GoogleIdTokenCredential("id", "idToken", null, null, null, null, null)
    }

    /**
     * Exceptions raised while fetching or parsing the credential reach onFailure rather than the
     * caller.
     */
    suspend fun signIn(onSuccess: (GoogleIdTokenCredential) -> Unit, onFailure: (String?) -> Unit) {
        val option = GetSignInWithGoogleOption.Builder("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com").build()
        getCredential(
            GetCredentialRequest(listOf(option)),
            onSuccess,
            onFailure
        )
    }

    private suspend fun getCredential(
        request: GetCredentialRequest,
        onSuccess: (GoogleIdTokenCredential) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        try {
            val result: GetCredentialResponse = credentialManager.getCredential(
                context = context,
                request = request
            )
            val credential = result.credential
            // Sign in with Google returns its token as a CustomCredential, so any other credential
            // kind is rejected with the generic not-accepted message.
            if (credential is CustomCredential) {
                handleCustomCredential(credential, onSuccess, onFailure)
            } else {
                onFailure(context.getStringExt(R.string.credential_not_accepted))
            }
        } catch (e: Exception) {
            // This also catches what handleCustomCredential throws, such as a
            // GoogleIdTokenParsingException from createFrom, so a malformed token still ends in
            // onFailure.
            onFailure(getErrorMessage(e))
        }
    }

    private fun handleCustomCredential(
        credential: CustomCredential,
        onSuccess: (GoogleIdTokenCredential) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // Only this credential type is parsed; createFrom reads the token fields out of the
        // credential's data bundle.
        if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            onSuccess(GoogleIdTokenCredential.createFrom(credential.data))
        } else {
            onFailure(context.getStringExt(R.string.credential_not_accepted))
            GlobalLogger.warn("Credential type is not TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, but was : ${credential.type}")
        }
    }

    /**
     * Cancellation maps to null so the caller can stay silent when the user dismisses the sheet;
     * custom exceptions pass on the provider's own message.
     */
    private fun getCredentialErrorMessage(e: GetCredentialException): String? {
        return when (e) {
            is GetCredentialUnsupportedException -> context.getStringExt(R.string.error_google_signin_not_supported)
            is NoCredentialException -> context.getStringExt(R.string.no_google_credential_found)
            is GetCredentialCustomException -> e.errorMessage.toString()
            is GetCredentialCancellationException -> null
            else -> context.getStringExt(R.string.error_connection_failed_google)
        }
    }

    /**
     * GetCredentialException subtypes get a finer mapping, and MelviNiaException keeps its own
     * message. A null result is returned but not logged, so a cancelled sign-in leaves no warning.
     */
    private fun getErrorMessage(e: Exception): String? {
        val errorMessage = when (e) {
            is GetCredentialException -> getCredentialErrorMessage(e)
            is GoogleIdTokenParsingException -> context.getStringExt(R.string.invalid_google_account)
            is MelviNiaException -> e.message
            else -> context.getStringExt(R.string.error_signing_in)
        }

        if (errorMessage != null) {
            GlobalLogger.warn(errorMessage)
        }

        return errorMessage
    }

    fun isGooglePlayServicesAvailable(): Boolean {
        // Any nonzero status, including ones Play Services could resolve, yields false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
    }

    /**
     * Only the provider-configuration failure is swallowed and logged; any other exception from
     * clearCredentialState propagates to the caller.
     */
    suspend fun signOut() {
        try {
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        } catch (e: ClearCredentialProviderConfigurationException) {
            GlobalLogger.warn("No Google Credential found")
        }
    }
}
