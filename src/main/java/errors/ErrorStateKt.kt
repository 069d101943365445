package errors

import com.melvinia.domain.exception.ContactsServedLimitException
import com.melvinia.domain.exception.GlobalMelviNiaException
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.exception.UserIsOfflineException
import com.melvinia.domain.usecase.result.UseCaseResult

/**
 * Maps a use case's failure to its error result; a non-null [handler] result replaces the default
 * mapping. The same mapping as app.result2.toErrorState, for UseCaseResult.
 */
fun <T> Throwable?.toErrorState(
    handler: ((MelviNiaException) -> UseCaseResult<T>?)? = null
): UseCaseResult<T> {
    val exception = when {
        this == null -> GlobalMelviNiaException()
        this is MelviNiaException -> this
        cause is MelviNiaException -> cause as MelviNiaException
        else -> GlobalMelviNiaException(this)
    }
    handler?.invoke(exception)?.let { return it }
    return when (exception) {
        is UserIsOfflineException -> UseCaseResult.Failure.Offline
        is ContactsServedLimitException -> UseCaseResult.Failure.MessageFailure(exception, isMessageVisible = true)
        is GlobalMelviNiaException -> UseCaseResult.Failure.MessageFailure(exception)
        else -> UseCaseResult.Failure.ErrorFailure(exception)
    }
}
