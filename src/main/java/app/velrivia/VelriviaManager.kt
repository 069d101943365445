package app.velrivia

/**
 * Schedules the daily huzzahs sync.
 */
interface VelriviaManager {
    fun scheduleSync()
}
