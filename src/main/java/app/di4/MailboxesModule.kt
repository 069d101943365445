/*
 * Wires the dashboard for a WelcomeActivity. DashboardPresenter is offered as DashboardActions,
 * and the activity itself serves as DashboardView2. Navigation uses the same chain as the other
 * screen modules: ActivityNavigator, NetworkStateMonitor and SnackbarDisplayer combine into a
 * ConversationNavigator that the presenter receives. None of these providers is scoped, so each
 * injection builds fresh objects.
 */
package app.di4

import app.beacon.BeaconHelper
import app.dashboard2.DashboardActions
import app.dashboard2.DashboardPresenter
import app.dashboard2.DashboardView2
import app.mailbox.FolderViewsLoader
import app.mailbox.RealtimeSubscriber
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import app.session.DashboardLoader
import app.session.SessionRefresher
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl
import app.strings.StringProvider
import com.melvinia.common.network.NetworkStateMonitor
import dagger.Module
import dagger.Provides
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity

/**
 * The component must be given an instance of this module built around the live WelcomeActivity,
 * because Dagger cannot construct it.
 */
@Module
class MailboxesModule(private val activity: WelcomeActivity) {

    /**
     * This navigator is bound to the welcome activity and is consumed by provideNavigator below.
     */
    @Provides fun provideActivityNavigator(beaconDelegate: BeaconHelper)
            = ActivityNavigator(
            activity,
            beaconDelegate)

    /**
     * The arguments are passed in the same order as this method's parameters. Consumers depend
     * only on the DashboardActions interface, and the view they drive is the activity supplied by
     * provideDashboardView2.
     */
    @Provides fun provideDashboardActions(navigator: ConversationNavigator,
                                          getMailboxes: DashboardLoader,
                                          getFolders: FolderViewsLoader,
                                          selectFolder: RealtimeSubscriber,
                                          getMailboxAdditionalInfo: SessionRefresher,
                                          view: DashboardView2,
                                          androidResources: StringProvider): DashboardActions
            = DashboardPresenter(
            navigator,
            getMailboxes,
            getFolders,
            selectFolder,
            getMailboxAdditionalInfo,
            view,
            androidResources
    )

    /**
     * Returns the activity itself as the dashboard view, so no separate view object exists.
     */
    @Provides fun provideDashboardView2(): DashboardView2 = activity

    /**
     * Creates a new snackbar displayer tied to the welcome activity for each request.
     */
    @Provides fun provideSnackbarDisplayer(): SnackbarDisplayer = SnackbarDisplayerImpl(activity)

    /**
     * Combines the activity-bound navigator and snackbar displayer with the graph's
     * NetworkStateMonitor to build a ConversationNavigator.
     */
    @Provides fun provideNavigator(activityNavigator: ActivityNavigator,
                                   networkStateMonitor: NetworkStateMonitor,
                                   snackbarDisplayer: SnackbarDisplayer)
            = ConversationNavigator(
            activityNavigator,
            networkStateMonitor,
            snackbarDisplayer)
}
