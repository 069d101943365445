/*
 * Creates the SettingsPresenter through SettingsActivityModule.provideSettingsPresenter from
 * eleven collaborators. These are Google credential sign-in, logout, navigation, session info, a
 * realtime listener, two analytics objects, login analytics, strings, a notifications-enabled use
 * case and the SettingsView. The constructor and create() only store the module and the eleven
 * providers. get() resolves all of them on each call, casts them and forwards them through the
 * static proxy, which throws if the module returns null.
 */
package app.di4;

import app.auth.google.GoogleCredentialSignIn;
import app.analytics3.LoginAnalytics;
import app.navigation.ConversationNavigator;
import app.realtime.RealtimeActionListener;
import app.session2.LogoutUseCase;
import app.session4.SessionInfoProvider;
import app.strings.StringProvider;
import com.melvinia.domain.usecase.NotificationsEnabledUseCase;
import settings.SettingsPresenter;
import settings.SettingsView;
import usage.analytics.AnalyticsTracker;
import usage.analytics.MelviNiaAnalyticsFacade;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link SettingsActivityModule}.
 */
public final class ProvideSettingsPresenterFactory implements dagger.internal.Factory {
    private final SettingsActivityModule module;

    /**
     * dependency2 through dependency12 correspond, in order, to authenticator, logoutUseCase,
     * navigator, sessionInfoProvider, realtime, analyticsTracker, melviNiaAnalyticsFacade,
     * loginAnalytics, stringProvider, notificationsEnabledUseCase and view. For example,
     * dependency12 must yield the SettingsView.
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    private final Provider dependency5;

    private final Provider dependency6;

    private final Provider dependency7;

    private final Provider dependency8;

    private final Provider dependency9;

    private final Provider dependency10;

    private final Provider dependency11;

    private final Provider dependency12;

    /**
     * Constructs a factory using the {@link SettingsActivityModule}.
     */
    public ProvideSettingsPresenterFactory(SettingsActivityModule module, Provider dependency2, Provider dependency3, Provider dependency4, Provider dependency5, Provider dependency6, Provider dependency7, Provider dependency8, Provider dependency9, Provider dependency10, Provider dependency11, Provider dependency12) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
        this.dependency5 = dependency5;
        this.dependency6 = dependency6;
        this.dependency7 = dependency7;
        this.dependency8 = dependency8;
        this.dependency9 = dependency9;
        this.dependency10 = dependency10;
        this.dependency11 = dependency11;
        this.dependency12 = dependency12;
    }

    /**
     * Because the providers are raw Provider types, passing them in another order still compiles.
     * The mistake only shows up as a ClassCastException in get().
     */
    public static ProvideSettingsPresenterFactory create(SettingsActivityModule module, Provider dependency2, Provider dependency3, Provider dependency4, Provider dependency5, Provider dependency6, Provider dependency7, Provider dependency8, Provider dependency9, Provider dependency10, Provider dependency11, Provider dependency12) {
        return new ProvideSettingsPresenterFactory(module, dependency2, dependency3, dependency4, dependency5, dependency6, dependency7, dependency8, dependency9, dependency10, dependency11, dependency12);
    }

    /* Proxies the appropriate provision method. */
    public static SettingsPresenter proxyProvideSettingsPresenter(SettingsActivityModule instance, GoogleCredentialSignIn authenticator, LogoutUseCase logoutUseCase, ConversationNavigator navigator, SessionInfoProvider sessionInfoProvider, RealtimeActionListener realtime, AnalyticsTracker analyticsTracker, MelviNiaAnalyticsFacade melviNiaAnalyticsFacade, LoginAnalytics loginAnalytics, StringProvider stringProvider, NotificationsEnabledUseCase notificationsEnabledUseCase, SettingsView view) {
        // The null check turns a missing presenter from the module into an immediate
        // NullPointerException.
        return (SettingsPresenter) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSettingsPresenter(authenticator, logoutUseCase, navigator, sessionInfoProvider, realtime, analyticsTracker, melviNiaAnalyticsFacade, loginAnalytics, stringProvider, notificationsEnabledUseCase, view));
    }

    /**
     * Provides the value of the provision method in the {@link SettingsActivityModule}.
     */
    @Override
    public SettingsPresenter get() {
        // All eleven providers are read in argument order on every call. Whether the same
        // SettingsView or tracker is shared across calls depends on the providers passed in.
        return proxyProvideSettingsPresenter(module, (GoogleCredentialSignIn) dependency2.get(), (LogoutUseCase) dependency3.get(), (ConversationNavigator) dependency4.get(), (SessionInfoProvider) dependency5.get(), (RealtimeActionListener) dependency6.get(), (AnalyticsTracker) dependency7.get(), (MelviNiaAnalyticsFacade) dependency8.get(), (LoginAnalytics) dependency9.get(), (StringProvider) dependency10.get(), (NotificationsEnabledUseCase) dependency11.get(), (SettingsView) dependency12.get());
    }
}
