/*
 * Shared timeouts, status codes and helpers for OkHttp and Retrofit calls. bodyStringClone reads a
 * response body without using it up, shouldBeIgnored flags login, SSO status, challenge and logout
 * paths, and toMelviNiaException maps any throwable into the app's exception types, letting the
 * caller build its own exception from an HTTP error response.
 */
package net.melvinia.android.api.extensions

import com.melvinia.api.exception.NoConnectionIOException
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import net.melvinia.android.api.exception.MelviNiaApiException
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.NetworkApiException
import net.melvinia.android.api.exception.OnlineConnectionNeededException
import net.melvinia.android.api.exception.ParsingApiException
import net.melvinia.android.api.exception.TimeoutApiException
import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * The DEBUG_ pair below is four times longer, 120 against 30.
 */
const val READ_WRITE_TIMEOUT: Long = 30
const val CONNECT_TIMEOUT: Long = 30

const val DEBUG_READ_WRITE_TIMEOUT: Long = 2 * 60
const val DEBUG_CONNECT_TIMEOUT: Long = 2 * 60

const val NOT_FOUND = 404
const val BAD_REQUEST = 400
const val CONFLICT = 409
const val PAYMENT_REQUIRED = 402

const val IGNORED_PATH_ENDING_LOGIN = "login"
const val IGNORED_PATH_ENDING_SSO_STATUS = "ssoStatus"
const val IGNORED_PATH_2FA_CHALLENGES = "challenges"
const val IGNORED_PATH_LOGOUT = "logout"

const val EMPTY_STRING = ""
/**
 * contentLength() returns -1 when the length is unknown, so only known lengths, 0 included, are
 * read.
 */
const val CONTENT_LENGTH_FOR_EMPTY_BODY = -1

/**
 * The default ParsingApiException is created on every call, even when body() is non-null.
 */
internal fun <T> Response<T>.bodyOrThrow(throwable: Throwable = ParsingApiException()): T =
        body() ?: throw throwable

internal fun ResponseBody.bodyStringClone(): String {
    // Only parse the body if it appears as if there is body content
    // Otherwise, we return an empty string
    return if (contentLength() > CONTENT_LENGTH_FOR_EMPTY_BODY) {
        // request(Long.MAX_VALUE) loads the whole body into the buffer, and reading a clone leaves
        // the original bytes for the next reader of the body.
        source().run {
            request(Long.MAX_VALUE)
            buffer().clone().readString(Charset.forName("UTF-8"))
        }
    } else {
        EMPTY_STRING
    }
}

internal fun okhttp3.Response.isBadRequest() = code == BAD_REQUEST

internal fun okhttp3.Response.isConflict() = code == CONFLICT

internal fun okhttp3.Response.isPaymentRequired() = code == PAYMENT_REQUIRED

/**
 * Matching is a case-insensitive suffix test, so both /api/LOGIN and /api/mylogin match.
 */
internal fun HttpUrl.shouldBeIgnored(): Boolean {
    return encodedPath.endsWith(IGNORED_PATH_ENDING_LOGIN, ignoreCase = true)
            || encodedPath.endsWith(IGNORED_PATH_ENDING_SSO_STATUS, ignoreCase = true)
            || encodedPath.endsWith(IGNORED_PATH_2FA_CHALLENGES, ignoreCase = true)
            || encodedPath.endsWith(IGNORED_PATH_LOGOUT, ignoreCase = true)
}

/**
 * A MelviNiaException is returned unchanged. An HttpException goes to onHttpException only when
 * both a response and a callback exist; otherwise it falls back to a generic MelviNiaApiException.
 */
internal fun Throwable.toMelviNiaException(onHttpException: ((response: retrofit2.Response<*>) -> MelviNiaException)? = null): Throwable {
    val error: Throwable = this
    if (error is MelviNiaException) {
        return error
    }
    // SocketTimeoutException is an IOException, so its branch must stay above the IOException one,
    // as must NoConnectionIOException's; anything else unmatched counts as a parsing failure.
    return when (error) {
        is SocketTimeoutException -> TimeoutApiException(error)
        is HttpException -> {
            error.response()
                ?.let { response -> onHttpException?.invoke(response) }
                ?: MelviNiaApiException(error)
        }
        // A missing connection is signalled through NoConnectionIOException
        is NoConnectionIOException -> OnlineConnectionNeededException()
        is IOException -> NetworkApiException(error)
        else -> ParsingApiException(error)
    }
}
