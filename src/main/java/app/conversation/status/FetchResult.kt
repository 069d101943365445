/*
 * Models the outcome of a fetch as a success with an untyped result, loading, empty, or one of
 * three failure kinds, where each failure reports whether a retry makes sense.
 */
package app.conversation.status

import com.melvinia.domain.exception.MelviNiaException

sealed class FetchResult {

    data class Success(val result: Any?) : FetchResult() {
        /**
         * Prints as Data(...) rather than Success(...).
         */
        override fun toString(): String = "Data(result=$result)"
    }
    sealed class Failure : FetchResult() {
        abstract val isRetryable: Boolean

        open class ErrorFailure(
            private val message: String,
            private val cause: MelviNiaException? = null,
            override val isRetryable: Boolean = true
        ) : Failure() {
            /**
             * Builds from an exception, keeps it as the cause and defaults to retryable.
             */
            constructor(exception: MelviNiaException) : this(
                message = exception.message,
                cause = exception
            )
        }

        class MessageFailure(
            val message: String,
            val isMessageVisible: Boolean,
            override val isRetryable: Boolean
        ) : Failure() {

            /**
             * The message is hidden by default, so messageOrFallback uses the fallback unless the
             * caller opts in.
             */
            constructor(
                exception: MelviNiaException,
                isMessageVisible: Boolean = false,
                isRetryable: Boolean = true
            ) : this(exception.message, isMessageVisible, isRetryable)
        }

        /**
         * Offline is always retryable.
         */
        data object OfflineFailure : Failure() {
            override val isRetryable: Boolean = true

            override fun toString(): String = "Offline"
        }
    }

    object Loading : FetchResult()
    object Empty : FetchResult()
}
