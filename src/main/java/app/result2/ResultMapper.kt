/*
 * Converts data-layer flow emissions and throwables into UI `Result` values, and throwables into
 * `FetchResult` failure states. Every throwable first passes through `toMelviNiaException`, so
 * each mapping below works only with the app's own exception types. On the `DataState` path, the
 * outer flow hands its collector to `ResultCollector`, which maps each state and skips those that
 * map to null. A throwable from upstream is caught once and emitted as a final error result.
 */
package app.result2

import app.conversation.status.FetchResult
import app.conversation.status.FetchResult.Failure.ErrorFailure
import app.conversation.status.FetchResult.Failure.MessageFailure
import app.conversation.status.FetchResult.Failure.OfflineFailure
import app.result3.Result
import com.melvinia.common.extensions.catchErrors
import com.melvinia.domain.exception.ContactsServedLimitException
import com.melvinia.domain.exception.GlobalMelviNiaException
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.exception.UserIsOfflineException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import state.DataOrigin
import state.DataState
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.mapNotNull

/**
 * Looks only one level into the cause chain, so a `MelviNiaException` nested two causes deep is
 * still wrapped in a new `GlobalMelviNiaException`.
 */
private fun Throwable.toMelviNiaException(): MelviNiaException {
    return when {
        this is MelviNiaException -> this
        cause is MelviNiaException -> cause as MelviNiaException
        else -> GlobalMelviNiaException(this)
    }
}

/**
 * Collecting inside a new `flow` builder lets `ResultCollector` map and filter each state before
 * it reaches the outer collector. `catchErrors` then handles any failure in the source flow.
 */
fun <T : Any?> Flow<DataState<T>>.catchAsResult(isLocalEnabled: Boolean) =
    flow<Result<*>> { collect(ResultCollector(this, isLocalEnabled)) }
        .catchErrors { emit(it.toErrorResult()) }

/**
 * A store's responses as results. Loading shows only while a fetch was asked for; a response with
 * no new data emits nothing; errors become error results.
 */
@JvmName("catchStoreResponseAsResult")
fun <T : Any> Flow<StoreReadResponse<T>>.catchAsResult(fetch: Boolean): Flow<Result<T>> =
    mapNotNull { response ->
        when (response) {
            is StoreReadResponse.Loading -> if (fetch) Result.Loading else null
            is StoreReadResponse.Data -> Result.Success(response.value)
            is StoreReadResponse.NoNewData -> null
            is StoreReadResponse.Error.Exception -> response.error.toErrorResult()
            is StoreReadResponse.Error.Message -> GlobalMelviNiaException().toErrorResult()
            else -> null
        }
    }.catchErrors { emit(it.toErrorResult()) }

// Empty lists are dropped while only local data is known, unless local results are disabled
private fun <T : Any?> DataState<T>.mapToResult(isLocalEnabled: Boolean) =
    when (this) {
        is DataState.Idle -> Result.Idle
        is DataState.Loading -> Result.Loading
        is DataState.Success -> {
            // Example: an empty list from `Remote`, or from any origin when local results are off,
            // becomes `Idle`. An empty local list with local results on maps to null, so nothing
            // is emitted for it.
            if (data is List<*> && data.isEmpty()) {
                if (origin is DataOrigin.Remote || !isLocalEnabled) {
                    Result.Idle
                } else {
                    null
                }
            } else {
                Result.Success(data)
            }
        }

        is DataState.Failure.Error -> throwable.toErrorResult()
        is DataState.Failure.Offline -> GlobalMelviNiaException().toErrorResult()
    }

/**
 * The offline exception becomes `Failure.Unknown` without the exception attached. Every other
 * exception, already normalized, is carried in `Failure.Error`.
 */
fun Throwable.toErrorResult() =
    toMelviNiaException().let {
        when (it) {
            is UserIsOfflineException -> {
                Result.Failure.Unknown
            }

            else -> {
                Result.Failure.Error(it)
            }
        }
    }

/**
 * A null receiver is treated as a `GlobalMelviNiaException`. The optional handler is asked first,
 * and any non-null `FetchResult` it returns is used as-is, skipping the built-in mapping.
 */
fun Throwable?.toErrorState(handler: ((MelviNiaException) -> FetchResult?)? = null) =
    ((this?.toMelviNiaException() ?: GlobalMelviNiaException()).let outer@{
        handler?.invoke(it)?.let { return@outer it }
        when (it) {
            is UserIsOfflineException -> {
                OfflineFailure
            }
            is ContactsServedLimitException -> {
                // Hitting the contacts limit shows its message but offers no retry.
                MessageFailure(
                    exception = it,
                    isMessageVisible = true,
                    isRetryable = false,
                )
            }
            is GlobalMelviNiaException -> {
                MessageFailure(it)
            }
            else -> {
                ErrorFailure(it)
            }
        }
    })

/**
 * Holds the downstream collector and the local flag so the extension function can pass it straight
 * to `collect`.
 */
private class ResultCollector<T : Any?>(private val collector: FlowCollector<Result<*>>, private val isLocalEnabled: Boolean) :
    FlowCollector<DataState<T>> {
    override suspend fun emit(value: DataState<T>) {
        value.mapToResult(isLocalEnabled)
            ?.let { collector.emit(it) }
    }
}
