package app.result

import com.melvinia.mobile.lib.app.CommonMelviNiaException
import com.melvinia.mobile.lib.app.domain.result.NullHsResultException

/**
 * A Result type that is made for specific error type [HsResult.failure] or value type
 * [HsResult.success]
 */
class HsResult private constructor(
    private val value: Any?,
    private val error: CommonMelviNiaException?,
) {

    constructor(value: Any?) : this(value, null)

    constructor(error: CommonMelviNiaException) : this(null, error)

    /**
     * A null value counts as no value, so success(null) is neither a success nor an error, and
     * both callbacks skip it.
     */
    private val hasValue: Boolean = value != null
    private val hasError: Boolean = error != null

    fun isSuccess(): Boolean = hasValue

    fun onSuccess(block: (Any) -> Unit): HsResult {
        if (hasValue) {
            block(requireNotNull(value))
        }
        return this
    }

    fun onError(block: (CommonMelviNiaException) -> Unit): HsResult {
        if (hasError) {
            block(requireNotNull(error))
        }
        return this
    }

    fun getOrThrow(): Any {
        // A stored value takes precedence over a stored error. A result holding neither, as
        // success(null) makes, throws NullHsResultException.
        return value ?: throw error ?: NullHsResultException()
    }

    companion object {

        fun success(value: Any?): HsResult = HsResult(value)

        fun failure(error: CommonMelviNiaException) = HsResult(error)
    }
}
