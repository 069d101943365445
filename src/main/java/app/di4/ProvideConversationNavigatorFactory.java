/*
 * Builds a ConversationNavigator from an ActivityNavigator, a NetworkStateMonitor and a
 * SnackbarDisplayer by calling provideNavigator on one of two modules. The outer factory serves
 * DeepLinkLandingModule, and the nested ForConversationDetails does the same for
 * ConversationDetailsModule, so each graph gets its own binding with identical inputs. In both,
 * get() resolves three providers, casts them and passes them to a static method that calls the
 * module and rejects a null result.
 */
package app.di4;

import app.navigation.ActivityNavigator;
import app.navigation.ConversationNavigator;
import app.snackbar.SnackbarDisplayer;
import com.melvinia.common.network.NetworkStateMonitor;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideConversationNavigatorFactory implements Factory {
  private final DeepLinkLandingModule module;

  private final Provider activityNavigatorProvider;

  private final Provider networkStateMonitorProvider;

  private final Provider snackbarDisplayerProvider;

  public ProvideConversationNavigatorFactory(DeepLinkLandingModule module, Provider activityNavigatorProvider,
      Provider networkStateMonitorProvider, Provider snackbarDisplayerProvider) {
    this.module = module;
    this.activityNavigatorProvider = activityNavigatorProvider;
    this.networkStateMonitorProvider = networkStateMonitorProvider;
    this.snackbarDisplayerProvider = snackbarDisplayerProvider;
  }

  public static ProvideConversationNavigatorFactory create(DeepLinkLandingModule module,
      Provider activityNavigatorProvider, Provider networkStateMonitorProvider,
      Provider snackbarDisplayerProvider) {
    return new ProvideConversationNavigatorFactory(module, activityNavigatorProvider, networkStateMonitorProvider, snackbarDisplayerProvider);
  }

  public static app.navigation.ConversationNavigator provide(DeepLinkLandingModule instance,
      app.navigation.ActivityNavigator activityNavigator,
      com.melvinia.common.network.NetworkStateMonitor networkStateMonitor,
      app.snackbar.SnackbarDisplayer snackbarDisplayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator(activityNavigator, networkStateMonitor, snackbarDisplayer));
  }

  @Override
  public app.navigation.ConversationNavigator get() {
    // The three providers are read in the order activity navigator, network monitor, snackbar
    // displayer, matching the parameters of provideNavigator.
    return provide(module, (app.navigation.ActivityNavigator) activityNavigatorProvider.get(), (com.melvinia.common.network.NetworkStateMonitor) networkStateMonitorProvider.get(), (app.snackbar.SnackbarDisplayer) snackbarDisplayerProvider.get());
  }

/**
 * Factory that calls the appropriate method on the {@link ConversationDetailsModule}.
 */
public static final class ForConversationDetails implements dagger.internal.Factory {
    /**
     * The module whose provideNavigator this nested factory calls; it is fixed at construction and
     * used by every get().
     */
    private final ConversationDetailsModule module;

    /**
     * dependency2 to dependency4 hold, in order, the ActivityNavigator, NetworkStateMonitor and
     * SnackbarDisplayer providers, as the casts in get() require.
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    /**
     * Constructs a factory using the {@link ConversationDetailsModule}.
     */
    public ForConversationDetails(ConversationDetailsModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
    }

    public static ForConversationDetails create(ConversationDetailsModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        return new ForConversationDetails(module, dependency2, dependency3, dependency4);
    }

    /* Proxies the appropriate provision method. */
    public static ConversationNavigator proxyProvideConversationNavigator(ConversationDetailsModule instance, ActivityNavigator activityNavigator, NetworkStateMonitor networkStateMonitor, SnackbarDisplayer snackbarDisplayer) {
        // A null navigator from ConversationDetailsModule makes checkNotNullFromProvides throw
        // NullPointerException.
        return (ConversationNavigator) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNavigator(activityNavigator, networkStateMonitor, snackbarDisplayer));
    }

    /**
     * Provides the value of the provision method in the {@link ConversationDetailsModule}.
     */
    @Override
    public ConversationNavigator get() {
        // Each call resolves the three providers afresh and asks the module again; nothing is
        // cached in this factory.
        return proxyProvideConversationNavigator(module, (ActivityNavigator) dependency2.get(), (NetworkStateMonitor) dependency3.get(), (SnackbarDisplayer) dependency4.get());
    }
}
}
