/*
 * Supplies the settings screen's Dagger bindings from a module that holds the SettingsActivity and
 * SettingsFragment it is constructed with, so the module must be created with both before the
 * component is built. The activity backs the navigator, Google sign-in, snackbar and fragment
 * manager bindings, and the fragment itself serves as the SettingsView. These bindings then feed
 * SettingsPresenter2 together with the logout, session, analytics and string dependencies that
 * come from outside the module.
 */
package app.di4

import androidx.fragment.app.FragmentManager
import app.analytics3.LoginAnalytics
import app.auth.google.GoogleCredentialSignIn
import app.beacon.BeaconHelper
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import app.realtime.RealtimeActionListener
import app.session2.LogoutUseCase
import app.session4.SessionInfoProvider
import app.settings.SettingsFragment
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl
import app.strings.StringProvider
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import dagger.Module
import dagger.Provides
import net.melvinia.android.domain.settings.view.SettingsActivity
import settings.SettingsPresenter
import settings.SettingsPresenter2
import settings.SettingsView
import usage.analytics.AnalyticsTracker
import usage.analytics.MelviNiaAnalyticsFacade

@Module
class SettingsActivityModule(private val activity: SettingsActivity, private val fragment: SettingsFragment) {

    @Provides
    fun provideNavigator(
        activityNavigator: ActivityNavigator,
        networkStateMonitor: NetworkStateMonitor,
        snackbarDisplayer: SnackbarDisplayer
    ) = ConversationNavigator(activityNavigator, networkStateMonitor, snackbarDisplayer)

    /**
     * Built over the held activity. provideNavigator wraps this ActivityNavigator in a
     * ConversationNavigator together with the SnackbarDisplayer bound below.
     */
    @Provides
    fun provideActivityNavigator(beaconDelegate: BeaconHelper) = ActivityNavigator(activity, beaconDelegate)

    /**
     * The explicit return type binds the SettingsPresenter interface, so consumers request
     * SettingsPresenter and never SettingsPresenter2 directly. All eleven arguments pass in
     * declared order.
     */
    @Provides
    fun provideSettingsPresenter(
        authenticator: GoogleCredentialSignIn,
        logout: LogoutUseCase,
        navigator: ConversationNavigator,
        infoProvider: SessionInfoProvider,
        dispatcher: RealtimeActionListener,
        analyticsTracker: AnalyticsTracker,
        settingsPreferenceManager: MelviNiaAnalyticsFacade,
        sessionAnalytics: LoginAnalytics,
        androidResources: StringProvider,
        getNotificationsEnabledStatus: NotificationsEnabledUseCase,
        view: SettingsView
    ): SettingsPresenter = SettingsPresenter2(
        authenticator,
        logout,
        navigator,
        infoProvider,
        dispatcher,
        analyticsTracker,
        settingsPreferenceManager,
        sessionAnalytics,
        androidResources,
        getNotificationsEnabledStatus,
        view
    )

    @Provides
    fun provideGoogleCredentialSignIn(): GoogleCredentialSignIn = GoogleCredentialSignIn(activity)

    @Provides
    fun provideSnackbarDisplayer(): SnackbarDisplayer = SnackbarDisplayerImpl(activity)

    /**
     * Returns the activity's supportFragmentManager, not the child manager of the held fragment.
     */
    @Provides
    fun provideFragmentManager(): FragmentManager = activity.supportFragmentManager

    /**
     * This compiles only because the fragment implements SettingsView. As a result, the
     * presenter's view is the same fragment instance that was passed into the module.
     */
    @Provides
    fun provideSettingsView(): SettingsView = fragment
}
