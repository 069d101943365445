/*
 * Routes a conversation opened from a notification or a deep link. Both paths end in
 * openConversation. When the session is logged out, it selects the conversation through
 * NavStateRepository, then opens login and closes the view whatever the outcome. When logged in,
 * it loads the conversation in the background, then either navigates to its details or shows the
 * error that matches the failure. isFromDeepLink is false for notifications and true for parsed
 * deep links, and is passed on into ConversationCarrouselMode.
 */
package app.deeplink

import app.navigation.ConversationNavigator
import app.session4.SessionInfoProvider
import com.melvinia.domain.model.id.IdLong
import conversation.deeplink.ConversationLoader
import conversation.deeplink.DeepLinkParser
import conversation.deeplink.LoadResult
import conversations.previews.NavStateRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.conversations.details.model.NotificationBundle
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import util.exhaustive

internal class ConversationDeepLinkPresenter(
    private val validateDeeplinkConversation: ConversationLoader,
    private val navigator: ConversationNavigator,
    private val infoProvider: SessionInfoProvider,
    private val selectConversation: NavStateRepository,
    private val parseConversationIdFromDeepLink: DeepLinkParser,
    private val view: ConversationView,
    contextProvider: ContextProvider = ContextProvider(),
) : DeepLinkHandler, PresenterBase(contextProvider) {

    override fun handleNotification(notificationBundle: NotificationBundle) {
        // Notifications carry the id directly, so no parsing is needed and the open is not marked
        // as a deep link.
        notificationBundle.conversationId().let { conversationId ->
            openConversation(conversationId = conversationId, isFromDeepLink = false)
        }
    }

    override fun handleDeepLink(deepLink: String) {
        // An Invalid parse never reaches openConversation, so it triggers no login check and no
        // load.
        when (val parseResult = parseConversationIdFromDeepLink.parseDeepLink(deepLink)) {
            is DeepLinkParser.ParseResult.Valid -> {
                openConversation(conversationId = parseResult.conversationId, isFromDeepLink = true)
            }

            is DeepLinkParser.ParseResult.Invalid -> {
                view.showMissingConversationError()
            }
        }.exhaustive
    }

    /**
     * Counts as logged in whenever the session key does not report being logged out.
     */
    private fun isLoggedIn() = infoProvider.getSessionKey().isLoggedOut().not()

    private fun openConversation(conversationId: Long, isFromDeepLink: Boolean) {
        // When logged out, the conversation is selected through NavStateRepository instead of
        // loaded, and finish then sends the user to login.
        if (!isLoggedIn()) {
            selectConversationById(conversationId)
            return
        }

        // The load runs through launch, and onResult handles each LoadResult case in its own
        // branch.
        launch(
            block = { validateDeeplinkConversation.loadConversation(conversationId) },
            onResult = {
                when (it) {
                    is LoadResult.Loaded -> {
                        navigator.openConversationDetails(
                            ConversationCarrouselMode.SingleConversation(
                                id = IdLong(conversationId),
                                fromDeeplink = isFromDeepLink,
                            ),
                        )
                        // The view closes only on Loaded; every failure branch keeps it open to
                        // show its error.
                        view.close()
                    }
                    is LoadResult.Failure.NotFound -> view.showMissingConversationError()
                    is LoadResult.Failure.Forbidden -> view.showPermissionError()
                    is LoadResult.Failure.Offline -> view.showOfflineError()
                    is LoadResult.Failure.Unknown -> view.showError(it.message)
                }
            },
        )
    }

    private fun selectConversationById(id: Long) {
        // Errors arrive as MelviNiaException at onConversationSelectError, so success and failure
        // both end in finish.
        launchSafely(
            block = { fetchSelectedConversation(id) },
            onSuccess = ::onConversationSelected,
            onError = ::onConversationSelectError,
        )
    }

    private fun fetchSelectedConversation(id: Long): NavStateRepository.NavStateResult =
        selectConversation.selectConversation(id)

    /**
     * The NavStateResult is not inspected; only completion matters here.
     */
    private fun onConversationSelected(result: NavStateRepository.NavStateResult) {
        finish()
    }

    private fun onConversationSelectError(error: MelviNiaException) {
        finish()
    }

    // Same for success and error: open the login screen and close the view.
    private fun finish() {
        navigator.openLogin()
        view.close()
    }
}
