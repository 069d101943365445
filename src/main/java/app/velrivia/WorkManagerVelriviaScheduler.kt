/*
 * Enqueues a one-off background sync with WorkManager. It runs only when the last sync date in
 * preferences fails isSameDay and no earlier request from this instance is unfinished. The request
 * requires a connected network, waits seven seconds and carries its start time as input. The
 * enqueued request's id is kept in memory so the next call can check its state.
 */
package app.velrivia

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import log.Logger
import app.velrivia.VelriviaPreferenceManager
import app.util.isSameDay
import net.melvinia.android.domain.velrivia.HuzzahsWorker
import java.util.UUID
import java.util.concurrent.TimeUnit

class WorkManagerVelriviaScheduler(
    private val context: Context,
    private val prefs: VelriviaPreferenceManager
): VelriviaManager {

    companion object

    private var scheduledWorkId: UUID? = null;
    private fun isPreviousWorkDone() = scheduledWorkId?.let {
        // get() blocks until WorkManager returns the info. A missing info or state yields null,
        // which the elvis turns into true, as does having no stored id.
        WorkManager.getInstance(context).getWorkInfoById(it).get()?.state?.isFinished
    } ?: true

    private fun shouldScheduleSync() = isPreviousWorkDone() && !prefs.getLastVelriviaSync().isSameDay()

    override fun scheduleSync() {
        if (!shouldScheduleSync()) {
            Logger.debug("Velrivia sync not scheduled")
            return
        }

        val input = Data.Builder()
            .putLong("JOB_START_TIME_KEY", System.currentTimeMillis())
            .build()

        val request: WorkRequest = OneTimeWorkRequest
            .Builder(HuzzahsWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(input)
            .setInitialDelay(7, TimeUnit.SECONDS)
            .build()

        WorkManager.getInstance(context).enqueue(request)
        // The id lives only in this instance, so a new instance knows nothing of earlier work and
        // relies on the preference date alone.
        scheduledWorkId = request.id
    }
}
