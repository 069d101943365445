package app.presenter

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.melvinia.android.api.exception.MelviNiaException

/**
 * Base of the presenters: a scope on the main context, so the view is only touched there. A failed
 * job doesn't cancel the others.
 */
abstract class PresenterBase(private val contextProvider: ContextProvider) : CoroutineScope {

    override val coroutineContext: CoroutineContext = contextProvider.main + SupervisorJob()

    /**
     * Runs block on the io context and hands its result to onResult on the main context.
     */
    fun <T> launch(block: suspend () -> T, onResult: (T) -> Unit): Job =
        launch {
            val result = withContext(contextProvider.io) { block() }
            onResult(result)
        }

    /**
     * Like launch, but a MelviNiaException from block goes to onError instead of the scope.
     */
    fun <T> launchSafely(block: suspend () -> T, onSuccess: (T) -> Unit, onError: (MelviNiaException) -> Unit): Job =
        launch {
            val result = try {
                withContext(contextProvider.io) { block() }
            } catch (e: MelviNiaException) {
                onError(e)
                return@launch
            }
            onSuccess(result)
        }

    /**
     * The same as launch(block, onResult), under the names the login presenter uses.
     */
    fun <T> execute(job: suspend () -> T, onSuccess: (T) -> Unit): Job = launch(job, onSuccess)

    /**
     * The presenter's own scope, on the main context.
     */
    fun scope(): CoroutineScope = this
}
