/*
 * Provides a coroutine scope whose supervisor job keeps one failing child from cancelling its
 * siblings. The dispatcher is Default unless a provider supplies one.
 */
package app.coroutines

import coroutines.DispatcherProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppCoroutineScope(
    override val coroutineContext: CoroutineContext =
        SupervisorJob().plus(Dispatchers.Default)
) : CoroutineScope {

    constructor(dispatcherProvider: DispatcherProvider) :
            this(SupervisorJob() + dispatcherProvider.dispatcher())

    companion object
}
