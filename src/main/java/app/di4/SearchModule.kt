/*
 * Wires the search screen from two objects passed in. The SearchResultsLayout serves as
 * SearchView2, while the AppCompatActivity backs the ActivityNavigator and the snackbar displayer.
 * Those two combine with NetworkStateMonitor into a ConversationNavigator that SearchPresenterImpl
 * receives, and the presenter is offered as SearchPresenter. The providers are unscoped.
 */
package app.di4

import androidx.appcompat.app.AppCompatActivity
import app.beacon.BeaconHelper
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import conversations.previews.NavStateRepository
import app.conversation.ConversationDetailsLoader
import app.search.ui.SearchPresenter
import app.search.ui.SearchPresenterImpl
import app.search.ui.SearchView2
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl
import com.melvinia.common.network.NetworkStateMonitor
import dagger.Module
import dagger.Provides
import net.melvinia.android.domain.search.view.SearchResultsLayout

/**
 * Accepts any AppCompatActivity, not one specific screen class. The results layout is held
 * separately because it, rather than the activity, serves as the view.
 */
@Module
class SearchModule(private val activity: AppCompatActivity,
                   private val resultsLayout: SearchResultsLayout) {

    /**
     * Binds the navigator to the activity given to this module.
     */
    @Provides fun provideActivityNavigator(beaconDelegate: BeaconHelper)
            = ActivityNavigator(
            activity,
            beaconDelegate)

    /**
     * searchConversations is a ConversationDetailsLoader and is passed in the second position, matching the
     * constructor.
     */
    @Provides fun provideSearchPresenter(navigator: ConversationNavigator,
                                         searchConversations: ConversationDetailsLoader,
                                         selectConversation: NavStateRepository,
                                         view: SearchView2): SearchPresenter
            = SearchPresenterImpl(
            navigator,
            searchConversations,
            selectConversation,
            view)

    /**
     * Returns the stored layout, so the presenter's view calls go straight to the results layout.
     */
    @Provides fun provideSearchView(): SearchView2 = resultsLayout

    /**
     * Snackbars are attached to the activity, not to the results layout.
     */
    @Provides fun provideSnackbarDisplayer(): SnackbarDisplayer = SnackbarDisplayerImpl(activity)

    /**
     * Combines the activity-bound navigator and snackbar displayer with the graph's
     * NetworkStateMonitor; the resulting ConversationNavigator is the first argument to the search
     * presenter.
     */
    @Provides fun provideNavigator(activityNavigator: ActivityNavigator,
                                   networkStateMonitor: NetworkStateMonitor,
                                   snackbarDisplayer: SnackbarDisplayer)
            = ConversationNavigator(
            activityNavigator,
            networkStateMonitor,
            snackbarDisplayer)
}
