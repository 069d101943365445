/*
 * Creates an AppCoroutineScope on Dispatchers.Default, backed by the given job or a new
 * SupervisorJob.
 */
package coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun createScope(job: CompletableJob = SupervisorJob()): AppCoroutineScope = object : AppCoroutineScope {
    override val coroutineContext = job + Dispatchers.Default
}
