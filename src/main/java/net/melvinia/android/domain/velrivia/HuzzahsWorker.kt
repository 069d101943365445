/*
 * Runs as a WorkManager coroutine job that syncs the huzzahs repository and then pre-caches each
 * huzzah's image. The repository and context provider come from the application component's
 * injection at the start of doWork, and the image cache comes from Koin. For that reason the
 * injection must happen before repo or contextProvider is touched. A run whose start time in the
 * input data is not today ends as a failure without syncing.
 */
package net.melvinia.android.domain.velrivia

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.util.AndroidDateUtils
import image.ImageCache
import javax.inject.Inject
import kotlinx.coroutines.withContext
import log.Logger
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.common.MelviNiaApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.presenter.ContextProvider
import app.velrivia.VelriviaRepository as HuzzahRepository

class HuzzahsWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), KoinComponent {

    @Inject
    lateinit var repo: HuzzahRepository

    @Inject
    lateinit var contextProvider: ContextProvider

    private val imageCache: ImageCache by inject()

    // Results are only valid when the job runs on the same day it was scheduled
    private fun isValidRun(): Boolean {
        val jobStartTime = inputData.getLong("JOB_START_TIME_KEY", 0L)
        return AndroidDateUtils.isToday(jobStartTime)
    }

    override suspend fun doWork(): Result {
        (applicationContext as MelviNiaApplication).appComponent.injectHuzzahsWorker(this)

        // The body runs on the dispatcher the context provider supplies, so the provider must
        // already be injected here.
        return withContext(contextProvider.dispatcher()) {
            if (isValidRun()) {
                Logger.debug("HuzzahsWorker running and syncing the Huzzahs")
                // Only MelviNiaException is turned into a failure. Any other exception leaves
                // doWork.
                try {
                    repo.sync()
                    Logger.debug("HuzzahsWorker sync complete pre-caching images")
                    val huzzahs = repo.getHuzzahs()
                    huzzahs.forEach { velrivia ->
                        imageCache.precache(velrivia.imageUrl)
                    }
                    // Success is returned only after the sync and every pre-cache call return
                    // without throwing.
                    Result.success()
                } catch (exception: MelviNiaException) {
                    Logger.error("HuzzahsWorker failed ${exception.message}")
                    Result.failure()
                }
            } else {
                Logger.warn("HuzzahsWorker not run as it was scheduled to run on previous day and so the results would be invalid")
                // The result is failure rather than retry, so this attempt is not rescheduled with
                // backoff.
                Result.failure()
            }
        }
    }
}
