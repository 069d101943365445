package state

/**
 * What a data source holds at a moment: nothing yet, loading, data from an origin, or a failure.
 */
sealed class DataState<out T> {
    object Idle : DataState<Nothing>()

    object Loading : DataState<Nothing>()

    data class Success<out T>(val data: T, val origin: DataOrigin) : DataState<T>()

    sealed class Failure : DataState<Nothing>() {
        data class Error(val throwable: Throwable) : Failure()

        object Offline : Failure()
    }
}
