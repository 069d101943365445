package app.di4;

import app.navigation.ActivityNavigator;
import app.navigation.ConversationNavigator;
import app.snackbar.SnackbarDisplayer;

import com.melvinia.common.network.NetworkStateMonitor;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link ConversationDetailsModule}.
 */
public final class ProvideConversationNavigatorFactory implements v5.c_2 {
    private final ConversationDetailsModule module;

    /**
     * Expected provider types, in order: ActivityNavigator, NetworkStateMonitor,
     * SnackbarDisplayer. The raw Provider fields leave this to the casts in get().
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    /**
     * Constructs a factory using the {@link ConversationDetailsModule}.
     */
    public ProvideConversationNavigatorFactory(ConversationDetailsModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
    }

    public static ProvideConversationNavigatorFactory create(ConversationDetailsModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        // Keeps the constructor's argument order. A swapped provider compiles but throws
        // ClassCastException on get().
        return new ProvideConversationNavigatorFactory(module, dependency2, dependency3, dependency4);
    }

    /* Proxies the appropriate provision method. */
    public static ConversationNavigator proxyProvideConversationNavigator(ConversationDetailsModule instance, ActivityNavigator activityNavigator, NetworkStateMonitor networkStateMonitor, SnackbarDisplayer snackbarDisplayer) {
        return (ConversationNavigator) v5.b_2.d(instance.provideNavigator(activityNavigator, networkStateMonitor, snackbarDisplayer));
    }

    /**
     * Provides the value of the provision method in the {@link ConversationDetailsModule}.
     */
    @Override
    public ConversationNavigator get() {
        // All three providers are resolved on every call, left to right.
        return proxyProvideConversationNavigator(module, (ActivityNavigator) dependency2.get(), (NetworkStateMonitor) dependency3.get(), (SnackbarDisplayer) dependency4.get());
    }
}
