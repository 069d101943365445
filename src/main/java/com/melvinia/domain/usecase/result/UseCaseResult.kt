/*
 * A sealed result with covariant T, so the Nothing-typed Loading and Failure cases fit any
 * UseCaseResult<T>; a when over it needs only Success, Loading and Failure branches.
 */
package com.melvinia.domain.usecase.result

import com.melvinia.domain.exception.MelviNiaException

/**
 * Outcome of a use case: its data, a failure, or still loading.
 */
sealed class UseCaseResult<out T> {

    data class Success<out T>(val data: T) : UseCaseResult<T>()

    object Loading : UseCaseResult<Nothing>()

    sealed class Failure : UseCaseResult<Nothing>() {
        /**
         * Each failure kind states whether a retry should be offered.
         */
        abstract val isRetryable: Boolean

        open class ErrorFailure(
            val message: String,
            val cause: MelviNiaException? = null,
            override val isRetryable: Boolean = true
        ) : Failure() {
            /**
             * Takes the message from the exception and keeps the exception as cause; isRetryable
             * stays at its default of true.
             */
            constructor(exception: MelviNiaException) : this(exception.message, exception)
        }

        class MessageFailure(
            val message: String,
            val isMessageVisible: Boolean,
            override val isRetryable: Boolean
        ) : Failure() {
            constructor(
                exception: MelviNiaException,
                isMessageVisible: Boolean = false,
                isRetryable: Boolean = true
            ) : this(exception.message, isMessageVisible, isRetryable)
        }

        object Offline : Failure() {
            override val isRetryable: Boolean = true

            /**
             * A plain object has no data-class toString, so this gives logs a readable name.
             */
            override fun toString(): String = "Offline"
        }
    }
}
