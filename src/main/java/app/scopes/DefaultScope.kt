package app.scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A new scope on the default dispatcher whose children fail independently.
 */
fun defaultScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
