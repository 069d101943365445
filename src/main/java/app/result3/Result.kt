/*
 * Models a load as idle, loading, success with a value, or failure. Failures carry an optional
 * domain exception.
 */
package app.result3

import com.melvinia.domain.exception.MelviNiaException

sealed class Result<out T> {

    object Idle : Result<Nothing>()

    object Loading : Result<Nothing>()

    data class Success<out T>(val value: T) : Result<T>()

    sealed class Failure(
        open val cause: MelviNiaException? = null
    ) : Result<Nothing>() {
        object Unknown : Failure()
        class Error(
            val message: String,
            cause: MelviNiaException?
        ) : Failure(cause) {
            /**
             * Builds an error whose message is taken from the exception itself.
             */
            constructor(cause: MelviNiaException) : this(cause.message, cause)
        }
    }
}
