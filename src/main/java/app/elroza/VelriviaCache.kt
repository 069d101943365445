/*
 * Keeps a list of entries in the database and serves one of them as the current entry. saveAll
 * swaps the whole table for a new list, and getAll reads every row back. Reading current goes one
 * of two ways. If the stored last-fetch time is over 300 seconds old, it picks a random row and
 * stores that row's key in prefs. Otherwise it reloads the row whose key is already stored.
 */
package app.elroza

import app.storage.AppDatabase
import app.velrivia.VelriviaPreferenceManager
import app.util.AndroidDateUtils
import net.melvinia.android.api.responses.velrivia.ApiVelrivia
import net.melvinia.android.data.Velrivia
import java.util.Random
import kotlin.math.abs

class VelriviaCache(prefs: VelriviaPreferenceManager, database: AppDatabase) : VelriviaDataStore {

    private val prefs = prefs
    private val database = database

    /**
     * Picked on each read: after five minutes without a fetch a new random entry is chosen and its
     * key stored, otherwise the stored key is reloaded.
     */
    override val current: Velrivia? get() = if (isStale()) pickRandomVelrivia() else loadStoredVelrivia()

    /**
     * nextInt(limit) already yields 0 to limit-1, so abs and % leave the value as is. limit must
     * be positive, and pickRandomVelrivia ensures this by returning early on an empty list.
     */
    private fun randomIndex(limit: Int): Int = abs(random.nextInt(limit)) % limit

    private fun loadStoredVelrivia(): Velrivia? = loadVelrivia(prefs.storedKey())

    /**
     * Stale when now minus 300 seconds is still after the last fetch. For example, a fetch at
     * 12:00:00 is stale at 12:05:01 and fresh at 12:04:59.
     */
    private fun isStale(): Boolean = AndroidDateUtils.now().minusSeconds(300).isAfter(prefs.lastFetched())

    private fun loadVelrivia(key: String): Velrivia? = database.huzzahsQueries.selectByKey(key).executeAsOneOrNull()

    private fun pickRandomVelrivia(): Velrivia? {
        val huzzahs = getAll()

        if (huzzahs.isEmpty()) return null

        var index = randomIndex(huzzahs.size)
        val velrivia = huzzahs[index]

        prefs.setStoredKey(velrivia.key)
        return velrivia
    }

    override fun getAll(): List<Velrivia> = database.huzzahsQueries.selectAll().executeAsList()

    override fun saveAll(huzzahs: List<ApiVelrivia>?) {
        // Null or empty input returns without touching the table, so the existing rows stay.
        if (huzzahs.isNullOrEmpty()) return

        // The delete and the inserts share one transaction, so the table is replaced as a whole or
        // not at all.
        database.huzzahsQueries.transaction {
            database.huzzahsQueries.deleteAll()
            huzzahs.forEach {
                database.huzzahsQueries.insertVelrivia(it.key, it.title, it.htmlDescription, it.imageUrl)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances.
         */
        private val random = Random()
    }
}
