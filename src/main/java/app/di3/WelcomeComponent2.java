/*
 * Builds the welcome screen's object graph from a MailboxesModule and an AppComponent, then
 * injects its result into a WelcomeActivity as the presenter. The Builder checks both inputs, then
 * WelcomeComponentImpl.initialize() wires memoized module-backed providers and nested factories
 * that forward to AppComponent getters, each created after its inputs. The chain runs from
 * BeaconHelper through welcomePresenterProvider and welcomeViewProvider to
 * welcomeViewModelProvider. injectWelcomeActivity2 reads that last provider and casts its result
 * to DashboardActions.
 */
package app.di3;

import com.melvinia.common.network.NetworkStateMonitor;

import app.di4.ConnectivityGateFactory;
import app.di4.ConversationProcessorFactory;
import app.di4.MailboxesModule;
import app.di4.NetworkPolicyFactory;
import app.di4.ReaderFactory;
import app.di4.SettingsFactory;

import net.melvinia.android.domain.mailboxes.view.WelcomeActivity;
import net.melvinia.android.domain.mailboxes.view.WelcomeActivityMembersInjector;

import app.beacon.BeaconHelper;
import app.mailbox.FolderViewsLoader;
import app.mailbox.RealtimeSubscriber;
import app.session.DashboardLoader;
import app.session.SessionRefresher;
import app.strings.StringProvider;
import app.dashboard2.DashboardActions;

public final class WelcomeComponent2 {
  private WelcomeComponent2() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null with NullPointerException. The last value set wins, and the setters
   * can be called in any order.
   */
  public static final class Builder {
    private MailboxesModule mailboxesModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each input goes to Preconditions.checkBuilderRequirement with its class before WelcomeComponentImpl is constructed from
     * them.
     */
    public WelcomeComponent build() {
      // A missing module or AppComponent throws IllegalStateException here, before
      // WelcomeComponentImpl exists.
      dagger.internal.Preconditions.checkBuilderRequirement(mailboxesModule, MailboxesModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WelcomeComponentImpl(mailboxesModule, appComponent);
    }

    public Builder setWelcomeModule(MailboxesModule welcomeModule) {
      this.mailboxesModule = dagger.internal.Preconditions.checkNotNull(welcomeModule);
      return this;
    }
  }

  private static final class WelcomeComponentImpl implements WelcomeComponent {
    private final WelcomeComponentImpl welcomeComponentImpl = this;

    private javax.inject.Provider welcomeViewModelProvider;

    private javax.inject.Provider welcomeFilterProvider;

    private CurrentUserProvider userProvider;

    private javax.inject.Provider welcomePresenterProvider;

    private NetworkStateMonitorProvider networkStateMonitorProvider;

    private javax.inject.Provider welcomeViewProvider;

    private javax.inject.Provider welcomeRepositoryProvider;

    private WelcomeComponentImpl(MailboxesModule welcomeModuleParam,
        AppComponent appComponentParam) {
      initialize(welcomeModuleParam, appComponentParam);
    }

    /**
     * Creation follows dependencies because factories capture the provider references passed at
     * creation. welcomeViewProvider needs welcomePresenterProvider, networkStateMonitorProvider
     * and welcomeFilterProvider. welcomeViewModelProvider needs welcomeViewProvider,
     * welcomeRepositoryProvider and five AppComponent factories, so it is created last.
     */
    private void initialize(final MailboxesModule welcomeModuleParam,
        final AppComponent appComponentParam) {
      this.userProvider = new CurrentUserProvider(appComponentParam);
      // Memoized per component: the first get() builds the value from the module and BeaconHelper,
      // and later get() calls on this component return it.
      this.welcomePresenterProvider = dagger.internal.DoubleCheck.provider(ReaderFactory.create(welcomeModuleParam, userProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.welcomeFilterProvider = dagger.internal.DoubleCheck.provider(NetworkPolicyFactory.create(welcomeModuleParam));
      this.welcomeViewProvider = dagger.internal.DoubleCheck.provider(ConnectivityGateFactory.create(welcomeModuleParam, welcomePresenterProvider, networkStateMonitorProvider, welcomeFilterProvider));
      // Kept as locals since only ConversationProcessorFactory uses these four and
      // imageLoaderProvider. Each get() calls its AppComponent getter again.
      MailboxLoaderProvider mailboxLoaderProvider = new MailboxLoaderProvider(appComponentParam);
      ReplyDraftStoreProvider replyDraftStoreProvider = new ReplyDraftStoreProvider(appComponentParam);
      DraftCacheProvider draftCacheProvider = new DraftCacheProvider(appComponentParam);
      ConversationLoaderProvider conversationLoaderProvider = new ConversationLoaderProvider(appComponentParam);
      // Built from the module alone, so it only has to precede the factory that consumes it.
      this.welcomeRepositoryProvider = dagger.internal.DoubleCheck.provider(SettingsFactory.create(welcomeModuleParam));
      ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
      // Arguments are positional: welcomeViewProvider first, then the loaders,
      // welcomeRepositoryProvider sixth and imageLoaderProvider seventh. Being raw types, they
      // give the compiler no element type to check.
      this.welcomeViewModelProvider = dagger.internal.DoubleCheck.provider(ConversationProcessorFactory.create(welcomeModuleParam, welcomeViewProvider, mailboxLoaderProvider, replyDraftStoreProvider, draftCacheProvider, conversationLoaderProvider, welcomeRepositoryProvider, imageLoaderProvider));
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity2(welcomeActivity);
    }

    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      // The cast to DashboardActions fails with ClassCastException if the provider yields another
      // type. Because the provider is memoized, repeated injection through one component hands
      // over the same object, while a separately built component creates its own.
      WelcomeActivityMembersInjector.injectPresenter(instance, (DashboardActions) welcomeViewModelProvider.get());
      return instance;
    }

    /**
     * Supplies BeaconHelper to ReaderFactory. A null from the getter throws NullPointerException.
     */
    private static final class CurrentUserProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      CurrentUserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BeaconHelper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getBeaconHelper());
      }
    }

    /**
     * Supplies the network monitor to ConnectivityGateFactory, calling getNetworkMonitor() on
     * every get().
     */
    private static final class NetworkStateMonitorProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      NetworkStateMonitorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NetworkStateMonitor get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkMonitor());
      }
    }

    /**
     * Supplies the DashboardLoader returned by getMailboxesLoader() as the second provider
     * argument.
     */
    private static final class MailboxLoaderProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      MailboxLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DashboardLoader get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMailboxesLoader());
      }
    }

    /**
     * Supplies FolderViewsLoader as the third provider argument.
     */
    private static final class ReplyDraftStoreProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      ReplyDraftStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FolderViewsLoader get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFolderViewsLoader());
      }
    }

    /**
     * Supplies RealtimeSubscriber as the fourth provider argument.
     */
    private static final class DraftCacheProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      DraftCacheProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RealtimeSubscriber get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRealtimeSubscriber());
      }
    }

    /**
     * Supplies SessionRefresher as the fifth provider argument.
     */
    private static final class ConversationLoaderProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      ConversationLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionRefresher get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSessionRefresher());
      }
    }

    /**
     * Supplies StringProvider as the seventh and last provider argument.
     */
    private static final class ImageLoaderProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      ImageLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StringProvider get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }
  }
}
