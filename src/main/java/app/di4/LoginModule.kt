/*
 * Wires the login screen around its activity, which serves as the LoginView and also backs the
 * Google sign-in helper, the snackbar displayer and the ActivityNavigator. These feed a
 * ConversationNavigator that the login presenter uses together with login, single sign-on,
 * two-factor and session-restore use cases from the wider graph. Every provider is unscoped.
 */
package app.di4

import app.auth.google.GoogleCredentialSignIn
import app.beacon.BeaconHelper
import com.melvinia.common.network.NetworkStateMonitor
import dagger.Module
import dagger.Provides
import app.velrivia.VelriviaManager
import app.login.LoginActions
import app.login.LoginPresenter
import app.login.LoginView
import app.session2.FactorInfoFetcher
import app.session2.LoginUseCase
import app.session2.SamlConnectionLoader
import app.session2.SessionRestorer
import app.session2.SsoLogin
import app.session2.TwoFactorLogin
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.session.view.LoginActivity
import app.analytics3.LoginAnalytics
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl
import app.strings.StringProvider

@Module
class LoginModule(private val activity: LoginActivity) {

    //region Dependencies

    @Provides
    fun provideActivityNavigator(
        beaconDelegate: BeaconHelper
    ) = ActivityNavigator(activity, beaconDelegate)

    /**
     * Arguments are positional and their order differs from the parameter list: restoreSession
     * goes first, and twoFactorLogin comes before getSamlConnection. Reordering here or in
     * LoginPresenter needs checking against that constructor's declared order.
     */
    @Provides
    fun provideLoginPresenter(
        navigator: ConversationNavigator,
        authenticator: GoogleCredentialSignIn,
        login: LoginUseCase,
        tokenLogin: SsoLogin,
        restoreSession: SessionRestorer,
        getSamlConnection: SamlConnectionLoader,
        twoFactorLogin: TwoFactorLogin,
        sendTwoFactorCode: FactorInfoFetcher,
        velriviaSynchronizer: VelriviaManager,
        navStateProvider: StateStore,
        androidResources: StringProvider,
        sessionAnalytics: LoginAnalytics,
        view: LoginView
    ): LoginActions =
        LoginPresenter(
            restoreSession,
            navigator,
            authenticator,
            login,
            tokenLogin,
            twoFactorLogin,
            getSamlConnection,
            sendTwoFactorCode,
            velriviaSynchronizer,
            navStateProvider,
            androidResources,
            sessionAnalytics,
            view
        )

    /**
     * The activity itself is the view, so the presenter's view calls land on the same activity the
     * navigator and sign-in helper use.
     */
    @Provides
    fun provideLoginView(): LoginView = activity

    @Provides
    fun provideSnackbarDisplayer(): SnackbarDisplayer = SnackbarDisplayerImpl(activity)

    /**
     * Built directly on the activity, so the sign-in helper belongs to this screen and a new one
     * is created per injection.
     */
    @Provides
    fun provideGoogleCredentialSignIn(): GoogleCredentialSignIn = GoogleCredentialSignIn(activity)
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
