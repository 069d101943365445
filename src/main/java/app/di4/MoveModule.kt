/*
 * Wires the move-conversation screen around its activity, which serves as the MoveView and backs
 * the snackbar displayer and the ActivityNavigator. The presenter combines a mailbox loader, a
 * conversation syncer and string resources with that view; the navigator is composed the same way
 * as in the other screen modules.
 */
package app.di4

import app.beacon.BeaconHelper
import com.melvinia.common.network.NetworkStateMonitor
import dagger.Module
import dagger.Provides
import app.session.DashboardLoader as MailboxesLoader
import app.ui.mailbox.MoveConversationPresenter
import move.MovePresenter
import move.MoveView
import app.domain.ConversationSyncer
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import net.melvinia.android.domain.conversations.move.MoveActivity
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl
import app.strings.StringProvider

@Module
class MoveModule(private val activity: MoveActivity) {

    //region Dependencies
    @Provides
    fun provideActivityNavigator(
        beaconDelegate: BeaconHelper
    ) = ActivityNavigator(activity, beaconDelegate)

    /**
     * The activity must implement MoveView; provideMovePresenter receives it through its view
     * parameter.
     */
    @Provides
    fun provideMoveView(): MoveView = activity

    @Provides
    fun provideSnackbarDisplayer(): SnackbarDisplayer {
        return SnackbarDisplayerImpl(activity)
    }

    /**
     * MailboxesLoader is an alias for app.session.DashboardLoader, a different class from the
     * app.dashboard.DashboardLoader used by the conversations module. Arguments pass positionally
     * in the declared order.
     */
    @Provides
    fun provideMovePresenter(
        getMailboxes: MailboxesLoader,
        moveConversation: ConversationSyncer,
        androidResources: StringProvider,
        view: MoveView
    ): MovePresenter =
        MoveConversationPresenter(
            getMailboxes,
            moveConversation,
            androidResources,
            view
        )
    //endregion

    //region Navigation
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
    //endregion
}
