/*
 * Serves the huzzahs from the local data store and refreshes them from the huzzahs API. sync takes
 * one timestamp, uses it for the request, and records it as the last sync time once the store has
 * been replaced.
 */
package app.velrivia

import app.api2.HuzzahsApi
import app.data.CountryProvider
import app.elroza.VelriviaDataStore
import net.melvinia.android.api.requests.huzzahs.GetHuzzahsParameters
import net.melvinia.android.data.Velrivia
import org.joda.time.DateTime

class VelriviaRepositoryImpl(
    private val velriviaDataStore: VelriviaDataStore,
    private val huzzahsService: HuzzahsApi,
    private val velriviaPreferenceManager: VelriviaPreferenceManager,
    private val countryProvider: CountryProvider
) : VelriviaRepository {

    override fun getVelrivia(): Velrivia? = velriviaDataStore.current

    override fun getHuzzahs(): List<Velrivia> = velriviaDataStore.getAll()

    override suspend fun sync() {
        val now = DateTime.now()
        // If this call throws, the stored huzzahs and the last sync time stay as they were.
        val huzzahs = huzzahsService.getHuzzahs(GetHuzzahsParameters(now, countryProvider.getCountry()))
        velriviaDataStore.saveAll(huzzahs)
        // Recorded only after a successful fetch, so a failed sync is retried the same day.
        velriviaPreferenceManager.setLastVelriviaSync(now)
    }
}
