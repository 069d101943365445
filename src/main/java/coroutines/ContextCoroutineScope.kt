/*
 * Exposes a given context as a CoroutineScope, or builds one from a new SupervisorJob plus the
 * provider's dispatcher.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ContextCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope {

    constructor(dispatcherProvider: DispatcherProvider) :
            this(coroutineContext = SupervisorJob() + dispatcherProvider.dispatcher())
}
