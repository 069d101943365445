package reducer

import kotlin.coroutines.CoroutineContext

/**
 * The context of the reducer coroutine that threw.
 */
typealias ReducerCoroutineContext = CoroutineContext
