package app.review2

import com.melvinia.mobile.lib.app.CommonMelviNiaException
import kotlinx.coroutines.flow.StateFlow

/**
 * Decides when the in-app review prompt may show, from the user's actions and errors.
 */
interface InAppReviewsRepository {
    val eligibilityState: StateFlow<Boolean>
    fun requestReview()
    fun handleError(error: CommonMelviNiaException?)
    fun resetReviewState()
    fun postponeReview()
    fun onConversationTracked()
}
