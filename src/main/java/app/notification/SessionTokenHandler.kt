/*
 * Sends a push token to the server, but only while the stored session is LOGGED_IN. Otherwise the
 * token is ignored here. The network call runs in a coroutine on the context from contextProvider.
 * The push-register analytics event is tracked only after the registration call returns without a
 * MelviNiaException. If registration throws one, it is logged and the event is skipped.
 */
package app.notification

import app.session3.AuthService
import app.session3.SessionStore
import app.presenter.ContextProvider
import usage.analytics.AnalyticsTracker
import usage.analytics.UsageEvent
import log.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.requests.session.Session

class SessionTokenHandler(
    private val sessionInteractor: AuthService,
    private val sessionLocalCache: SessionStore,
    private val tracker: AnalyticsTracker,
    private val contextProvider: ContextProvider = ContextProvider()
) : PushRegistrationDelegate, CoroutineScope {

    /**
     * Read on every launch, so each coroutine uses whatever context the provider returns at that
     * moment.
     */
    override val coroutineContext: CoroutineContext
        get() = contextProvider.coroutineContext()

    override fun registerPushToken(token: String) {
        if (sessionLocalCache.getSession() == Session.LOGGED_IN) {
            launchSessionUpdate(token)
        }
    }

    private fun launchSessionUpdate(token: String) {
        launch {
            try {
                sessionInteractor.registerPushToken(token)
            } catch (e: MelviNiaException) {
                Logger.logException(e)
                return@launch
            }

            try {
                tracker.track(UsageEvent.pushRegister())
            } catch (e: MelviNiaException) {
                // Only MelviNiaException is caught here. Other exceptions leave the coroutine.
                Logger.logException(e)
            }
        }
    }
}
