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
import welcome.WelcomePresenter;

/**
 * Entry point for the welcome screen's graph. The constructor is private, so builder() is the only
 * way in, and the result is typed only as WelcomeComponent.
 */
public final class WelcomeComponent2 {
  private WelcomeComponent2() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two inputs for WelcomeComponentImpl. Both fields start null and only the setters
   * assign them. setWelcomeModule stores into mailboxesModule.
   */
  public static final class Builder {
    private MailboxesModule mailboxesModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = v5.b_2.b(appComponent);
      return this;
    }

    /**
     * Each input goes to v5.b_2.a with its class before WelcomeComponentImpl is constructed from
     * them.
     */
    public WelcomeComponent build() {
      v5.b_2.a(mailboxesModule, MailboxesModule.class);
      v5.b_2.a(appComponent, AppComponent.class);
      return new WelcomeComponentImpl(mailboxesModule, appComponent);
    }

    public Builder setWelcomeModule(MailboxesModule welcomeModule) {
      this.mailboxesModule = v5.b_2.b(welcomeModule);
      return this;
    }
  }

  private static final class WelcomeComponentImpl implements WelcomeComponent {
    private final WelcomeComponentImpl welcomeComponentImpl = this;

    private v5.c_2 welcomeViewModelProvider;

    private v5.c_2 welcomeFilterProvider;

    private CurrentUserProvider userProvider;

    private v5.c_2 welcomePresenterProvider;

    private NetworkStateMonitorProvider networkStateMonitorProvider;

    private v5.c_2 welcomeViewProvider;

    private v5.c_2 welcomeRepositoryProvider;

    private WelcomeComponentImpl(MailboxesModule welcomeModuleParam,
        AppComponent appComponentParam) {
      initialize(welcomeModuleParam, appComponentParam);
    }

    /**
     * Each provider must be assigned before the factory that takes it, or a null field is passed
     * on. welcomeViewProvider needs welcomePresenterProvider, networkStateMonitorProvider and
     * welcomeFilterProvider. welcomeViewModelProvider needs welcomeViewProvider and
     * welcomeRepositoryProvider, so it is built last.
     */
    private void initialize(final MailboxesModule welcomeModuleParam,
        final AppComponent appComponentParam) {
      this.userProvider = new CurrentUserProvider(appComponentParam);
      this.welcomePresenterProvider = v5.a_2.b(ReaderFactory.create(welcomeModuleParam, userProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.welcomeFilterProvider = v5.a_2.b(NetworkPolicyFactory.create(welcomeModuleParam));
      this.welcomeViewProvider = v5.a_2.b(ConnectivityGateFactory.create(welcomeModuleParam, welcomePresenterProvider, networkStateMonitorProvider, welcomeFilterProvider));
      // These wrappers are locals because only the final factory call uses them. Their argument
      // positions in that call must keep matching its parameters.
      MailboxLoaderProvider mailboxLoaderProvider = new MailboxLoaderProvider(appComponentParam);
      ReplyDraftStoreProvider replyDraftStoreProvider = new ReplyDraftStoreProvider(appComponentParam);
      DraftCacheProvider draftCacheProvider = new DraftCacheProvider(appComponentParam);
      ConversationLoaderProvider conversationLoaderProvider = new ConversationLoaderProvider(appComponentParam);
      this.welcomeRepositoryProvider = v5.a_2.b(SettingsFactory.create(welcomeModuleParam));
      ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
      this.welcomeViewModelProvider = v5.a_2.b(ConversationProcessorFactory.create(welcomeModuleParam, welcomeViewProvider, mailboxLoaderProvider, replyDraftStoreProvider, draftCacheProvider, conversationLoaderProvider, welcomeRepositoryProvider, imageLoaderProvider));
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity2(welcomeActivity);
    }

    /**
     * The presenter comes from welcomeViewModelProvider, the end of the chain. The cast throws
     * ClassCastException if that provider yields some other type.
     */
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      WelcomeActivityMembersInjector.injectPresenter(instance, (WelcomePresenter) welcomeViewModelProvider.get());
      return instance;
    }

    /**
     * Calls the app component inside get, not in the constructor, so each call returns what the
     * app component gives back at that moment. The other wrapper providers below work the same
     * way.
     */
    private static final class CurrentUserProvider implements v5.c_2 {
      private final AppComponent appComponent;

      CurrentUserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BeaconHelper get() {
        return v5.b_2.c(appComponent.getMailboxActions());
      }
    }

    private static final class NetworkStateMonitorProvider implements v5.c_2 {
      private final AppComponent appComponent;

      NetworkStateMonitorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NetworkStateMonitor get() {
        return v5.b_2.c(appComponent.getNetworkMonitor());
      }
    }

    private static final class MailboxLoaderProvider implements v5.c_2 {
      private final AppComponent appComponent;

      MailboxLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DashboardLoader get() {
        return v5.b_2.c(appComponent.getInboxRepository());
      }
    }

    private static final class ReplyDraftStoreProvider implements v5.c_2 {
      private final AppComponent appComponent;

      ReplyDraftStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FolderViewsLoader get() {
        return v5.b_2.c(appComponent.getSearchUseCase());
      }
    }

    private static final class DraftCacheProvider implements v5.c_2 {
      private final AppComponent appComponent;

      DraftCacheProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RealtimeSubscriber get() {
        return v5.b_2.c(appComponent.getSettingsRepository());
      }
    }

    private static final class ConversationLoaderProvider implements v5.c_2 {
      private final AppComponent appComponent;

      ConversationLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionRefresher get() {
        return v5.b_2.c(appComponent.getFolderRepository());
      }
    }

    private static final class ImageLoaderProvider implements v5.c_2 {
      private final AppComponent appComponent;

      ImageLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StringProvider get() {
        return v5.b_2.c(appComponent.getResourceProvider());
      }
    }
  }
}
