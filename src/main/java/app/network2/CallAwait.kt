/*
 * Turns a Retrofit Call into a suspending function that returns a CallResult rather than throwing
 * for HTTP or network errors. await enqueues the call. onResponse maps a successful body to
 * Success and an error status to HttpFailure, while onFailure wraps the throwable in
 * NetworkFailure. Cancelling the coroutine cancels the underlying call.
 */
package app.network2

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T : Any> Call<T>.await(): CallResult<T> {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // If building the result throws, resumeWith passes that exception on, so await
                // throws instead of returning a CallResult.
                val callResult = runCatching {
                    if (response.isSuccessful) {
                        // A successful status with no body, such as an empty 2xx reply, becomes a
                        // NetworkFailure.
                        response.body()?.let { body ->
                            CallResult.Success(body, response.raw())
                        } ?: CallResult.NetworkFailure(NullPointerException("Response body is null"))
                    } else {
                        CallResult.HttpFailure(HttpException(response), response.raw())
                    }
                }
                continuation.resumeWith(callResult)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // After cancellation the coroutine must not be resumed with a result.
                if (continuation.isCancelled) return
                continuation.resume(CallResult.NetworkFailure(t))
            }
        })
        // Registered inside the suspend block, so the call is cancelled whether the coroutine is
        // cancelled before or after the reply arrives.
        continuation.cancelCallOnCancellation(this)
    }
}

private fun CancellableContinuation<*>.cancelCallOnCancellation(call: Call<*>) {
    invokeOnCancellation { runCatching { call.cancel() } }
}
