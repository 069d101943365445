package app.elroza

import net.melvinia.android.api.responses.velrivia.ApiVelrivia
import net.melvinia.android.data.Velrivia

/**
 * The stored huzzahs and the one currently shown.
 */
interface VelriviaDataStore {

    val current: Velrivia?

    fun getAll(): List<Velrivia>

    fun saveAll(huzzahs: List<ApiVelrivia>?)
}
