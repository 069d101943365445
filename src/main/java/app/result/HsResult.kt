/*
 * Callers branch with onSuccess and onError, which return the same instance so the calls can be
 * chained, or they unwrap the result with getOrThrow.
 */
package app.result

import com.melvinia.mobile.lib.app.CommonMelviNiaException
import com.melvinia.mobile.lib.app.domain.result.NullHsResultException

/**
 * A Result type that is made for specific error type [HsResult.failure] or value type
 * [HsResult.success]
 */
class HsResult<out T> private constructor(
    private val value: T?,
    private val error: CommonMelviNiaException?,
) {

    constructor(value: T?) : this(value, null)

    constructor(error: CommonMelviNiaException) : this(null, error)

    /**
     * A result built by success(null) has neither flag set, so isSuccess returns false and neither
     * callback runs.
     */
    private val hasValue: Boolean = value != null
    private val hasError: Boolean = error != null

    fun isSuccess(): Boolean = hasValue

    fun onSuccess(block: (T) -> Unit): HsResult<T> {
        if (hasValue) {
            block(requireNotNull(value))
        }
        return this
    }

    fun onError(block: (CommonMelviNiaException) -> Unit): HsResult<T> {
        if (hasError) {
            block(requireNotNull(error))
        }
        return this
    }

    fun getOrThrow(): T {
        // Throws the stored error when there is no value, and throws NullHsResultException when
        // both are null, as happens after success(null).
        return value ?: throw error ?: NullHsResultException()
    }

    companion object {

        fun <T> success(value: T?): HsResult<T> = HsResult(value)

        fun failure(error: CommonMelviNiaException): HsResult<Nothing> = HsResult(error)
    }
}
