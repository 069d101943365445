package com.melvinia.common.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Turns an exception thrown upstream into emissions of the same flow: [action] runs with the
 * exception and may emit in its place. The same as Flow.catch, under the names the use cases use.
 */
fun <T> Flow<T>.handleErrors(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)

fun <T> Flow<T>.catchErrors(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)

fun <T> Flow<T>.catchError(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)

fun <T> Flow<T>.catchAsErrorState(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)

fun <T> Flow<T>.catchAsState(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)

fun <T> Flow<T>.catchFlow(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)
