/*
 * Runs a WorkManager coroutine worker that reads an action name and optional conversation and
 * folder ids from its input data and passes them to RealtimeManager. doWork must inject the
 * manager from the application component before calling processInput, because processInput reads
 * the lateinit field.
 */
package net.melvinia.android.domain.realtime

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import javax.inject.Inject
import logging.ErrorLogger
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.realtime.model.RealtimeAction
import realtime.RealtimeManager

class RealtimeWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    @Inject
    lateinit var realtimeManager: RealtimeManager

    override suspend fun doWork(): Result {
        val application = applicationContext as MelviNiaApplication
        application
            .getAppComponent()
            .inject(this)
        return processInput(inputData)
    }

    /**
     * A missing action fails without logging. Any exception, such as valueOf rejecting an unknown
     * name, is logged, and the result is failure.
     */
    fun processInput(data: Data): Result {
        try {
            val actionString = data.getString(KEY_ACTION) ?: return Result.failure()
            val action = RealtimeAction.valueOf(actionString)
            // A missing or non-Long conversation id is passed on as null
            val conversationId = data.keyValueMap[KEY_CONVERSATION_ID] as? Long
            // A missing folder id stays null and is passed on as is.
            val folderId = data.getString(KEY_FOLDER_ID)
            realtimeManager.handleAction(action, conversationId, folderId)
            return Result.success()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        return Result.failure()
    }

    companion object {
        private const val KEY_ACTION = "KEY_ACTION"
        private const val KEY_CONVERSATION_ID = "KEY_CONVERSATION_ID"
        private const val KEY_FOLDER_ID = "KEY_FOLDER_ID"
    }
}
