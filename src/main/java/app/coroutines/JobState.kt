package app.coroutines

import kotlinx.coroutines.Job

/**
 * True when [job] leaves room for new work: it was never started, has finished or was cancelled.
 * Callers start their work only then, and otherwise cancel or skip it.
 */
fun isIdle(job: Job?): Boolean = job?.isActive != true
