package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.U0_2
import kotlinx.coroutines.c0_2

/**
 * Passing a context replaces this whole default, not single elements of it.
 */
class AppCoroutineScope(
    override val coroutineContext: CoroutineContext =
        U0_2.b(null, 1, null).plus(c0_2.b())
) : CoroutineScope {
    companion object
}
