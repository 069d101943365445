/*
 * Wires the single dependency of DeepLinkLandingActivity, its DeepLinkHandler, from a
 * DeepLinkLandingModule and an AppComponent. The builder requires both inputs. The component's
 * constructor assigns every provider in one pass, in dependency order, and inject() then sets the
 * handler on the activity. Module-built objects are memoized with DoubleCheck per component, while
 * AppComponent bindings are fetched again on each get().
 */
package app.di3;

import app.beacon.BeaconHelper;
import app.deeplink.DeepLinkHandler;
import app.deeplink.view.DeepLinkLandingActivityMembersInjector;
import app.di4.ProvideConversationNavigatorFactory;
import app.di4.ProvideConversationViewFactory;
import app.di4.ProvideDeepLinkHandlerFactory;
import app.di4.DeepLinkLandingModule;
import app.di4.ProvideSnackbarDisplayerFactory;
import app.di4.DeepLinkLandingProvideActivityNavigatorFactory;
import app.di4.ProvideDeepLinkParserFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.session4.SessionInfoProvider;
import com.melvinia.common.network.NetworkStateMonitor;
import conversation.deeplink.ConversationLoader;
import conversations.previews.NavStateRepository;
import net.melvinia.android.domain.conversations.deeplink.view.DeepLinkLandingActivity;

/**
 * Only exposes builder(); the outer class itself is never instantiated.
 */
public final class DeepLinkLandingComponent {
  private DeepLinkLandingComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private DeepLinkLandingModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(DeepLinkLandingModule module) {
      // Null is rejected at once with a NullPointerException, and a repeated call replaces the
      // earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming whichever of the two inputs was not set. Each call
     * yields an independent component whose cached objects are not shared with earlier ones.
     */
    public DeepLinkLandingInjector build() {
      Preconditions.checkBuilderRequirement(module, DeepLinkLandingModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DeepLinkLandingComponentImpl(module, appComponent);
    }
  }

  private static final class DeepLinkLandingComponentImpl implements DeepLinkLandingInjector {
    private final DeepLinkLandingComponentImpl deepLinkLandingComponentImpl = this;

    private Provider<BeaconHelper> beaconHelperProvider;

    private Provider uploadServiceProvider;

    private Provider<NetworkStateMonitor> networkStateMonitorProvider;

    private Provider reachabilityProvider;

    private Provider connectivityProvider;

    private Provider<ConversationLoader> conversationLoaderProvider;

    private Provider<SessionInfoProvider> sessionInfoProviderProvider;

    private Provider<NavStateRepository> navStateRepositoryProvider;

    private Provider deepLinkUtilProvider;

    private Provider deepLinkDisambiguatorProvider;

    private Provider<DeepLinkHandler> deepLinkHandlerProvider;

    private DeepLinkLandingComponentImpl(DeepLinkLandingModule deepLinkLandingModuleParam,
        AppComponent appComponentParam) {
      // A single pass is enough here, so every provider is ready before inject() can be called.
      initialize(deepLinkLandingModuleParam, appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DeepLinkLandingModule deepLinkLandingModuleParam,
        final AppComponent appComponentParam) {
      this.beaconHelperProvider = new BeaconHelperProvider(appComponentParam);
      // The field name differs from its factory: it holds what
      // DeepLinkLandingProvideActivityNavigatorFactory builds from the module and the BeaconHelper
      // adapter, cached after the first get().
      this.uploadServiceProvider = DoubleCheck.provider(DeepLinkLandingProvideActivityNavigatorFactory.create(deepLinkLandingModuleParam, beaconHelperProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.reachabilityProvider = DoubleCheck.provider(ProvideSnackbarDisplayerFactory.create(deepLinkLandingModuleParam));
      // Its three inputs are assigned on the preceding lines because this factory captures their
      // current values; built from the module plus upload, network monitor and reachability.
      this.connectivityProvider = DoubleCheck.provider(ProvideConversationNavigatorFactory.create(deepLinkLandingModuleParam, uploadServiceProvider, networkStateMonitorProvider, reachabilityProvider));
      this.conversationLoaderProvider = new ConversationLoaderProvider(appComponentParam);
      this.sessionInfoProviderProvider = new SessionInfoProviderProvider(appComponentParam);
      this.navStateRepositoryProvider = new NavStateRepositoryProvider(appComponentParam);
      this.deepLinkUtilProvider = DoubleCheck.provider(ProvideDeepLinkParserFactory.create(deepLinkLandingModuleParam));
      this.deepLinkDisambiguatorProvider = DoubleCheck.provider(ProvideConversationViewFactory.create(deepLinkLandingModuleParam));
      // Comes last because it takes six providers assigned above. The deep-link parser and
      // conversation-view objects come from the module alone. DoubleCheck defers calling the
      // handler factory's get() until the first request.
      this.deepLinkHandlerProvider = DoubleCheck.provider(ProvideDeepLinkHandlerFactory.create(deepLinkLandingModuleParam, connectivityProvider, conversationLoaderProvider, sessionInfoProviderProvider, navStateRepositoryProvider, deepLinkUtilProvider, deepLinkDisambiguatorProvider));
    }

    private DeepLinkLandingActivity injectDeepLinkLandingActivity(
        DeepLinkLandingActivity instance) {
      // The first injection makes the handler; later injections through the same component receive
      // that same handler.
      DeepLinkLandingActivityMembersInjector.injectDeepLinkHandler(instance, deepLinkHandlerProvider.get());
      return instance;
    }

    @Override
    public void inject(DeepLinkLandingActivity activity) {
      injectDeepLinkLandingActivity(activity);
    }

    /**
     * BeaconHelper is served by getBeaconHelper(), called again on every get().
     */
    private static final class BeaconHelperProvider implements Provider<BeaconHelper> {
      private final AppComponent appComponent;

      BeaconHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BeaconHelper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getBeaconHelper());
      }
    }

    /**
     * NetworkStateMonitor is served by getNetworkMonitor() and asked for again on every get(); a
     * null from AppComponent throws a NullPointerException.
     */
    private static final class NetworkStateMonitorProvider implements Provider<NetworkStateMonitor> {
      private final AppComponent appComponent;

      NetworkStateMonitorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NetworkStateMonitor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNetworkMonitor());
      }
    }

    /**
     * Caches nothing, like the other adapters here, so the deep-link handler sees whatever
     * AppComponent returns at the time it asks.
     */
    private static final class ConversationLoaderProvider implements Provider<ConversationLoader> {
      private final AppComponent appComponent;

      ConversationLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationLoader get() {
        // ConversationLoader is served by getConversationLoader().
        return Preconditions.checkNotNullFromComponent(appComponent.getConversationLoader());
      }
    }

    private static final class SessionInfoProviderProvider implements Provider<SessionInfoProvider> {
      private final AppComponent appComponent;

      SessionInfoProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionInfoProvider get() {
        // SessionInfoProvider is served by getSessionInfoProvider().
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionInfoProvider());
      }
    }

    private static final class NavStateRepositoryProvider implements Provider<NavStateRepository> {
      private final AppComponent appComponent;

      NavStateRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NavStateRepository get() {
        // NavStateRepository is served by getNavStateRepository().
        return Preconditions.checkNotNullFromComponent(appComponent.getNavStateRepository());
      }
    }
  }
}
