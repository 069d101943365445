package app.logging

/**
 * A utility class that ensures a code block is only executed if a specified time interval
 * has passed since its last successful execution. This prevents rapid, successive calls
 * to the same logic.
 *
 */
class ActionThrottle(private val intervalMillis: Long = 1000L) {

    private var lastRunTime: Long = 0L

    /**
     * Executes the given code block only if it has never run before or the time since
     * its last execution is greater than the defined interval.
     *
     *
     * @param code The block of code to execute.
     */
    fun runThrottled(code: () -> Unit) {
        val now = System.currentTimeMillis()

        // Zero marks "never run". The comparison is strict, so a call exactly intervalMillis later
        // is skipped.
        if (lastRunTime == 0L || now - lastRunTime > intervalMillis) {
            // Stamped before the block runs, so a block that throws still counts as run.
            lastRunTime = now
            code()
        }
    }
}
