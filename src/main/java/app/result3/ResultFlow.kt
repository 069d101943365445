package app.result3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

// Passes on only data and failure results, dropping idle and loading states.
fun <T> Flow<Result<T>>.filterResults(): Flow<Result<T>> =
    filter { it is Result.Success || it is Result.Failure }
