/*
 * Turns a screen selector into a ScreenResult for the caller to act on. openArticle stores the
 * article id, then reads the config from the cache, and a config failure becomes Error. With a
 * config in hand, a hidden chat state returns HiddenResult at once. Otherwise the customer is
 * identified, and the requested screen is matched against the messaging, docs and chat flags. Any
 * exception thrown along that path becomes Error, and a screen whose flag is off becomes
 * NoRouteResult.
 */
package beacon.route

import app.chat.ChatState
import beacon.availability.ChatAgentAvailabilityUseCase
import beacon.config.ConfigSource
import beacon.datastore.BeaconDatastore
import beacon.usecase.GetConfigUseCase
import beacon.usecase.IdentifyCustomerUseCase
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.model.BeaconScreens

/**
 * Resolves which screen to show for a [BeaconScreenSelector], based on the Beacon config.
 */
internal class ScreenRouter(
    private val datastore: BeaconDatastore,
    private val chatState: ChatState,
    private val identifyCustomerUseCase: IdentifyCustomerUseCase,
    private val chatAgentAvailabilityUseCase: ChatAgentAvailabilityUseCase,
    private val getConfigUseCase: GetConfigUseCase
) {
    /**
     * Sealed, so a when over the result can cover every case without an else branch.
     */
    sealed class ScreenResult {
        data class Error(val exception: Throwable) : ScreenResult()

        /**
         * Navigates to the article with the provided [id]
         */
        data class GoToArticle(val id: String) : ScreenResult()

        /**
         * Returned when the chat state is hidden or a chat agent is available
         */
        object HiddenResult : ScreenResult()

        /**
         * Shows the Contact Form screen
         */
        object ContactFormResult : ScreenResult()

        /**
         * Shows the Previous Messages screen
         */
        object PreviousMessagesResult : ScreenResult()

        /**
         * The requested screen is disabled in the config.
         */
        object NoRouteResult : ScreenResult()
    }

    /**
     * Set the current article and resolve the route for [selector]
     *
     * @param id Article ID to show
     */
    suspend fun openArticle(selector: BeaconScreenSelector, id: String): ScreenResult {
        // The id is stored before the config loads, so it stays set even when routing ends in
        // Error or NoRouteResult.
        datastore.setArticleId(id)

        return loadConfig(
            selector = selector,
            source = ConfigSource.CACHE
        )
    }

    private suspend fun loadConfig(
        selector: BeaconScreenSelector,
        source: ConfigSource
    ): ScreenResult {
        // openArticle passes ConfigSource.CACHE here, so this route reads the cached config.
        val config = getConfigUseCase.execute(source = source)

        return when (config) {
            is GetConfigUseCase.Result.Success -> {
                resolveConfigured(
                    selector = selector,
                    config = config.config
                )
            }
            is GetConfigUseCase.Result.Failure -> ScreenResult.Error(config.exception)
        }
    }

    private suspend fun resolveConfigured(
        selector: BeaconScreenSelector,
        config: BeaconConfigApi
    ): ScreenResult {
        // This is checked before identifying the customer, so a hidden chat skips identification
        // and all flag checks.
        if (chatState.isHidden()) return ScreenResult.HiddenResult

        // runCatching also catches what routeScreen throws, such as the IllegalArgumentException
        // for other screens or a bad args[0], and returns it as Error instead of throwing.
        return runCatching {
            identifyCustomerUseCase.execute()
            val messagingEnabled = config.messagingEnabled
            val docsEnabled = config.docsEnabled
            val chatEnabled = config.messaging.chatEnabled

            routeScreen(
                selector = selector,
                messagingEnabled = messagingEnabled,
                docsEnabled = docsEnabled,
                chatEnabled = chatEnabled
            )
        }.getOrElse { ScreenResult.Error(it) }
    }

    private suspend fun routeScreen(
        selector: BeaconScreenSelector,
        messagingEnabled: Boolean,
        docsEnabled: Boolean,
        chatEnabled: Boolean
    ): ScreenResult = when (selector.screen) {
        // args[0] must be a String. An empty args list or another type throws, and
        // resolveConfigured turns that into Error.
        BeaconScreens.ARTICLE_SCREEN -> selectIf(
            process = docsEnabled,
            result = ScreenResult.GoToArticle(
                id = selector.args[0] as String
            )
        )
        BeaconScreens.CONTACT_FORM_SCREEN -> selectIf(
            process = messagingEnabled,
            result = ScreenResult.ContactFormResult
        )
        BeaconScreens.PREVIOUS_MESSAGES -> selectIf(
            process = messagingEnabled,
            result = ScreenResult.PreviousMessagesResult
        )
        // CHAT depends on both the chat and messaging flags, unlike the other screens.
        BeaconScreens.CHAT -> resolveChat(
            messagingEnabled = messagingEnabled,
            chatEnabled = chatEnabled
        )
        else -> throw IllegalArgumentException("The ${selector.screen} route is handled by the AskAnswers(home) screen.")
    }

    private suspend fun resolveChat(
        messagingEnabled: Boolean,
        chatEnabled: Boolean
    ): ScreenResult {
        // With the chat flag off, the result is NoRouteResult even if messaging is on, and agent
        // availability is never queried.
        if (!chatEnabled) {
            return ScreenResult.NoRouteResult
        }

        // An available agent gives HiddenResult. With no agent, the contact form is used as a
        // fallback when messaging is enabled. For example, chat on, no agent and messaging off
        // gives NoRouteResult.
        val chatAvailable = chatAgentAvailabilityUseCase.execute()
        return if (chatAvailable) {
            ScreenResult.HiddenResult
        } else selectIf(messagingEnabled, ScreenResult.ContactFormResult)
    }

    /**
     * Returns result when the flag is true, otherwise NoRouteResult.
     */
    private fun selectIf(
        process: Boolean,
        result: ScreenResult
    ) = if (process) result else ScreenResult.NoRouteResult
}
