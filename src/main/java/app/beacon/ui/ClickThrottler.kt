package app.beacon.ui

internal class ClickThrottler(private val interval: Long = 1000) {

    private var lastRunTime: Long = 0

    // Runs the code unless it already ran within the interval.
    fun throttle(code: () -> Unit) {
        val now = System.currentTimeMillis()
        // 0 means it has never run. The check is strictly greater: with interval 1000 and
        // lastRunTime 1000, a call at 2000 is skipped and one at 2001 runs.
        if (lastRunTime == 0L || now - lastRunTime > interval) {
            this.lastRunTime = now
            code()
        }
    }
}
