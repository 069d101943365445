/*
 * Each MailboxApiClient call turns its parameters into a request body with a `from` factory and
 * calls the matching SessionApiRest endpoint on the shared, lazily built service. Any exception
 * goes through toMelviNiaException, so callers only get mapped exceptions. Password, SSO and
 * Google logins pass parseLoginError to the mapper, which picks an exception type from the error
 * code. Both two-factor logins pass createTwoFactorApiException, which reads a TwoFactorErrorBody
 * instead. logout and registerPushToken treat a KotlinNullPointerException as success; the service
 * is the only state the calls share.
 */
package api.services

import app.api.BaseApiClient
import app.api.MailboxApiClient
import app.api.ResponseExceptionMapper
import app.http.RestApiFactory
import com.google.gson.Gson
import net.melvinia.android.api.SessionApiRest
import net.melvinia.android.api.exception.MelviNiaApiException
import net.melvinia.android.api.exception.PaymentRequiredApiException
import net.melvinia.android.api.exception.SessionApiException
import net.melvinia.android.api.exception.TwoFactorApiException
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.model.errors.ErrorBody
import net.melvinia.android.api.model.errors.TwoFactorErrorBody
import net.melvinia.android.api.requests.session.LoginBody
import net.melvinia.android.api.requests.session.LoginParameters
import net.melvinia.android.api.requests.session.PushTokenParameters
import net.melvinia.android.api.requests.session.SsoStatusParameters
import net.melvinia.android.api.requests.session.TokenBody
import net.melvinia.android.api.requests.session.TokenLoginBody
import net.melvinia.android.api.requests.session.TokenLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorBackupLoginBody
import net.melvinia.android.api.requests.session.TwoFactorBackupLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorLoginBody
import net.melvinia.android.api.requests.session.TwoFactorLoginParameters
import net.melvinia.android.api.responses.session.ApiFactorInfo
import net.melvinia.android.api.responses.session.ApiLogin
import net.melvinia.android.api.responses.session.ApiSsoStatus
import net.melvinia.android.api.responses.session.ApiUserInfo
import retrofit2.Response

/**
 * The constructor arguments go straight to BaseApiClient; the gson used later in parseErrorBody is
 * reached from there rather than kept here.
 */
class SessionRestClient(
    restApiFactory: RestApiFactory,
    gson: Gson
) : BaseApiClient(restApiFactory, gson), MailboxApiClient {

    /**
     * The Retrofit service is only built on the first request, not when the client is constructed;
     * a default lazy is synchronized, so concurrent first calls still get one instance.
     */
    private val restApi: Lazy<SessionApiRest> = lazy { createRestApi(SessionApiRest::class.java) }
    /**
     * Each call reads the lazy again, so every endpoint method shares the same service instance.
     */
    private val sessionApi: SessionApiRest get() = restApi.value

    /**
     * 402 becomes PaymentRequiredApiException, and both 403 and 404 become SessionApiException.
     * Every other code, including a missing or unexpected one, stays a plain
     * MelviNiaApiException.
     */
    private fun mapErrorBody(errorBody: ErrorBody): MelviNiaApiException {
        return when (errorBody.code) {
            402 -> PaymentRequiredApiException(errorBody)
            403 -> SessionApiException(errorBody)
            404 -> SessionApiException(errorBody)
            else -> MelviNiaApiException(errorBody)
        }
    }

    /**
     * The ErrorBody comes from the inherited parseErrorResponse and is then classified by
     * mapErrorBody; for example, a body with code 402 becomes PaymentRequiredApiException.
     */
    private fun parseLoginError(response: Response<*>): MelviNiaApiException {
        return mapErrorBody(parseErrorResponse(response))
    }

    /**
     * There are three paths: an error body that decodes is used as is, while a decode that throws
     * and a response with no error body both fall back to TwoFactorErrorBody.from(response). So
     * the method returns a value instead of throwing on bad JSON.
     */
    private fun parseErrorBody(response: Response<*>): TwoFactorErrorBody {
        return response.errorBody()?.let {
            try {
                // string() reads the body stream to its end, so the fallback is built from the
                // response object rather than from this text.
                gson.fromJson(it.string(), TwoFactorErrorBody::class.java)
            } catch (error: Exception) {
                TwoFactorErrorBody.from(response)
            }
        } ?: TwoFactorErrorBody.from(response)
    }

    /**
     * This is the error parser for twoFactorLogin and twoFactorBackupLogin, so their failures
     * surface as TwoFactorApiException, not as the code-based types.
     */
    private fun createTwoFactorApiException(response: Response<*>): TwoFactorApiException {
        return TwoFactorApiException.fromErrorBody(parseErrorBody(response))
    }

    override suspend fun issueChallenge(loginParams: LoginParameters): ApiFactorInfo {
        return try {
            sessionApi.issueChallenge(LoginBody.from(loginParams))
        } catch (error: Exception) {
            // Every failure is rethrown through toMelviNiaException, so callers only see the
            // mapped exceptions. Here null means no endpoint-specific error parser is given.
            throw error.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }

    /**
     * It sends the same LoginBody as issueChallenge, only to the backup endpoint, and uses the
     * default mapping with no parser.
     */
    override suspend fun issueBackupChallenge(loginParams: LoginParameters): ApiFactorInfo {
        return try {
            sessionApi.issueBackupChallenge(LoginBody.from(loginParams))
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }

    override suspend fun login(loginParams: LoginParameters): ApiLogin {
        // The mapper gets a function reference, so the error body is only parsed when the call
        // fails with a response.
        val errorParser = ::parseLoginError
        return try {
            sessionApi.login(LoginBody.from(loginParams))
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(errorParser, this))
        }
    }

    /**
     * logout returns nothing, so apart from the tolerated null case, success just means no
     * exception.
     */
    override suspend fun logout() {
        try {
            sessionApi.logout()
        } catch (error: Exception) {
            // A KotlinNullPointerException from a call without a result counts as success
            if (error !is KotlinNullPointerException) {
                throw error.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    override suspend fun twoFactorBackupLogin(twoFactorBackupLoginParams: TwoFactorBackupLoginParameters): ApiLogin {
        // Failures here carry two-factor details, so the body is read as TwoFactorErrorBody
        // instead of going through mapErrorBody.
        val errorParser = ::createTwoFactorApiException
        return try {
            sessionApi.twoFactorBackupLogin(TwoFactorBackupLoginBody.from(twoFactorBackupLoginParams))
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(errorParser, this))
        }
    }

    /**
     * This returns Unit, and the endpoint result is discarded.
     */
    override suspend fun registerPushToken(tokenParams: PushTokenParameters) {
        try {
            sessionApi.token(TokenBody.from(tokenParams))
        } catch (error: Exception) {
            // A KotlinNullPointerException from a call without a result counts as success
            if (error !is KotlinNullPointerException) {
                throw error.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    /**
     * ssoLogin and googleLogin share TokenLoginBody and parseLoginError; only the endpoint they
     * call differs.
     */
    override suspend fun ssoLogin(tokenLoginParams: TokenLoginParameters): ApiLogin {
        val errorParser = ::parseLoginError
        return try {
            sessionApi.ssoLogin(TokenLoginBody.from(tokenLoginParams))
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(errorParser, this))
        }
    }

    override suspend fun googleLogin(tokenLoginParams: TokenLoginParameters): ApiLogin {
        val errorParser = ::parseLoginError
        return try {
            sessionApi.googleLogin(TokenLoginBody.from(tokenLoginParams))
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(errorParser, this))
        }
    }

    override suspend fun ssoStatus(ssoLoginParams: SsoStatusParameters): ApiSsoStatus {
        return try {
            // Only the email string is sent, not a request body built from the parameters.
            sessionApi.ssoStatus(ssoLoginParams.email)
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }

    override suspend fun twoFactorLogin(twoFactorLoginParams: TwoFactorLoginParameters): ApiLogin {
        val errorParser = ::createTwoFactorApiException
        return try {
            sessionApi.twoFactorLogin(TwoFactorLoginBody.from(twoFactorLoginParams))
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(errorParser, this))
        }
    }

    /**
     * It takes no parameters, and failures use the default mapping with no parser.
     */
    override suspend fun userInfo(): ApiUserInfo {
        return try {
            sessionApi.userInfo()
        } catch (error: Exception) {
            throw error.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }
}
