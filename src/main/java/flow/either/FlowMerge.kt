package flow.either

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Merges this flow with [other], emitting values of this flow as [Either.Left]
 * and values of [other] as [Either.Right].
 */
public fun <A : Any, B : Any> Flow<A>.merge(other: Flow<B>): Flow<Either> = channelFlow {
    // Both sources are collected concurrently and interleave by arrival; buffer(0) makes each send
    // suspend until downstream takes it.
    launch { this@merge.collect { send(Either.Left(it)) } }
    launch { other.collect { send(Either.Right(it)) } }
}.buffer(0)
