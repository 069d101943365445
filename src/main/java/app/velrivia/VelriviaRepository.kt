package app.velrivia

import net.melvinia.android.data.Velrivia

/**
 * The huzzahs (celebration images shown on an empty folder): synced once a day from the API,
 * stored locally, one of them shown at a time.
 */
interface VelriviaRepository {

    /**
     * The huzzah to show now, or null when none is stored.
     */
    fun getVelrivia(): Velrivia?

    fun getHuzzahs(): List<Velrivia>

    /**
     * Fetches today's huzzahs for the user's country and replaces the stored ones.
     */
    suspend fun sync()
}
