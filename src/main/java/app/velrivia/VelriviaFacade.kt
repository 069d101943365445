/*
 * Passes the repository's Velrivia data through unchanged, null included.
 */
package app.velrivia

import app.velrivia.VelriviaRepository
import net.melvinia.android.data.Velrivia

class VelriviaFacade(private val velriviaRepository: VelriviaRepository) {
    fun getVelriviaData(): Velrivia? = velriviaRepository.getVelrivia()
}
