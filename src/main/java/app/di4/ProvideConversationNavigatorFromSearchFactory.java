/*
 * Creates the ConversationNavigator used from search by passing an ActivityNavigator, a
 * NetworkStateMonitor and a SnackbarDisplayer to SearchModule.provideNavigator. get() pulls one
 * value from each stored provider, casts it and routes the call through the static proxy, which
 * throws if the module returns null.
 */
package app.di4;

import app.navigation.ActivityNavigator;
import app.navigation.ConversationNavigator;
import app.snackbar.SnackbarDisplayer;

import com.melvinia.common.network.NetworkStateMonitor;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link SearchModule}.
 */
public final class ProvideConversationNavigatorFromSearchFactory implements dagger.internal.Factory {
    private final SearchModule module;

    /**
     * Order matters here. dependency2 must supply the ActivityNavigator, dependency3 the
     * NetworkStateMonitor and dependency4 the SnackbarDisplayer, because get() casts them to
     * exactly those types.
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    /**
     * Constructs a factory using the {@link SearchModule}.
     */
    public ProvideConversationNavigatorFromSearchFactory(SearchModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
    }

    public static ProvideConversationNavigatorFromSearchFactory create(SearchModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        return new ProvideConversationNavigatorFromSearchFactory(module, dependency2, dependency3, dependency4);
    }

    /* Proxies the appropriate provision method. */
    public static ConversationNavigator proxyProvideConversationNavigatorFromSearch(SearchModule instance, ActivityNavigator activityNavigator, NetworkStateMonitor networkStateMonitor, SnackbarDisplayer snackbarDisplayer) {
        // A null from provideNavigator surfaces here as a NullPointerException rather than later
        // at the point of use.
        return (ConversationNavigator) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNavigator(activityNavigator, networkStateMonitor, snackbarDisplayer));
    }

    /**
     * Provides the value of the provision method in the {@link SearchModule}.
     */
    @Override
    public ConversationNavigator get() {
        // A provider of the wrong type fails with a ClassCastException during argument evaluation,
        // before provideNavigator is invoked.
        return proxyProvideConversationNavigatorFromSearch(module, (ActivityNavigator) dependency2.get(), (NetworkStateMonitor) dependency3.get(), (SnackbarDisplayer) dependency4.get());
    }
}
