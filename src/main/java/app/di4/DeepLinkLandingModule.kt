/*
 * Wires the deep-link landing screen around its activity, which is both the ConversationView and
 * the owner of the navigator and the snackbar displayer. The presenter receives a
 * ConversationNavigator composed here, the parser made by this module, and loaders and session
 * data from the wider graph.
 */
package app.di4

import app.beacon.BeaconHelper
import com.melvinia.common.network.NetworkStateMonitor
import dagger.Module
import dagger.Provides
import app.deeplink.ConversationDeepLinkPresenter
import app.deeplink.ConversationView
import app.deeplink.DeepLinkHandler
import conversation.deeplink.ConversationLoader
import conversation.deeplink.DeepLinkParser
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import net.melvinia.android.domain.conversations.deeplink.view.DeepLinkLandingActivity
import conversations.previews.NavStateRepository
import app.session4.SessionInfoProvider
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl

@Module
class DeepLinkLandingModule(private val activity: DeepLinkLandingActivity) {

    //region Provides - Dependencies

    @Provides
    fun provideActivityNavigator(
        beaconDelegate: BeaconHelper
    ) = ActivityNavigator(activity, beaconDelegate)

    /**
     * Arguments are positional: the conversation loader goes first and the navigator second, the
     * reverse of the parameter list. The view comes from provideConversationView, so it is this
     * same activity.
     */
    @Provides
    fun provideDeepLinkPresenter(
        navigator: ConversationNavigator,
        validateDeeplinkConversation: ConversationLoader,
        infoProvider: SessionInfoProvider,
        selectConversation: NavStateRepository,
        parseConversationIdFromDeepLink: DeepLinkParser,
        view: ConversationView
    ): DeepLinkHandler =
        ConversationDeepLinkPresenter(
            validateDeeplinkConversation,
            navigator,
            infoProvider,
            selectConversation,
            parseConversationIdFromDeepLink,
            view
        )

    /**
     * Compiles only while the activity implements ConversationView, so the presenter reports back
     * to the activity the navigator is built on.
     */
    @Provides
    fun provideConversationView(): ConversationView = activity
    //endregion

    @Provides
    fun provideParseConversationIdFromDeepLink() = DeepLinkParser()

    /**
     * A new displayer bound to this activity; provideNavigator takes it, so snackbars from
     * navigation show on this screen.
     */
    @Provides
    fun provideSnackbarDisplayer(): SnackbarDisplayer =
        SnackbarDisplayerImpl(activity)

    @Provides
    fun provideNavigator(
        activityNavigator: ActivityNavigator,
        networkStateMonitor: NetworkStateMonitor,
        snackbarDisplayer: SnackbarDisplayer
    ): ConversationNavigator =
        ConversationNavigator(
            activityNavigator,
            networkStateMonitor,
            snackbarDisplayer
        )
}
