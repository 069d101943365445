/*
 * Builds the settings screen's object graph from a SettingsActivityModule and an AppComponent,
 * then hands its presenter to a SettingsFragment. The Builder checks both inputs and constructs
 * SettingsComponentImpl. Its initialize() creates module-backed providers, memoized per component,
 * and nested factories that forward to AppComponent getters. The wiring runs in dependency order
 * and ends in settingsViewInjectorProvider, which combines a navigator chain, eight AppComponent
 * services and two module-only values. injectSettingsView reads that provider and passes the
 * result to SettingsViewInjector.
 */
package app.di3;

import com.melvinia.common.network.NetworkStateMonitor;

import app.di4.ConversationNavigatorFactory;
import app.di4.ProvideSnackbarDisplayerFromSettingsFactory;
import app.di4.ProvideSettingsViewFactory;
import app.di4.ProvideSettingsPresenterFactory;
import app.di4.ProvideActivityNavigatorFactory;
import app.di4.ProvideGoogleCredentialSignInFactory;
import app.di4.SettingsActivityModule;

import net.melvinia.android.domain.settings.view.SettingsActivity;

import app.beacon.BeaconHelper;
import app.session2.LogoutUseCase;
import app.session4.SessionInfoProvider;
import app.realtime.RealtimeActionListener;
import app.strings.StringProvider;
import app.analytics3.LoginAnalytics;
import app.settings.SettingsFragment;
import app.settings.SettingsViewInjector;
import settings.SettingsPresenter;
import usage.analytics.AnalyticsTracker;
import usage.analytics.MelviNiaAnalyticsFacade;
import com.melvinia.domain.usecase.NotificationsEnabledUseCase;

public final class SettingsComponent2 {
  private SettingsComponent2() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters throw NullPointerException on null. build() fails until both setSettingsModule and
   * setAppComponent have been called, in either order.
   */
  public static final class Builder {
    private SettingsActivityModule settingsActivityModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each input goes to Preconditions.checkBuilderRequirement with its class before SettingsComponentImpl is constructed from
     * them.
     */
    public SettingsComponent build() {
      // A missing input throws IllegalStateException here, before SettingsComponentImpl is
      // constructed.
      dagger.internal.Preconditions.checkBuilderRequirement(settingsActivityModule, SettingsActivityModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SettingsComponentImpl(settingsActivityModule, appComponent);
    }

    public Builder setSettingsModule(SettingsActivityModule settingsModule) {
      this.settingsActivityModule = dagger.internal.Preconditions.checkNotNull(settingsModule);
      return this;
    }
  }

  /**
   * Holds no AppComponent field. The AppComponent reaches the graph only through the nested
   * factories created in initialize(), each of which keeps its own reference.
   */
  private static final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsComponentImpl settingsComponentImpl = this;

    private javax.inject.Provider settingsStateProvider;

    private javax.inject.Provider settingsViewInjectorProvider;

    /**
     * initialize() runs inside the constructor, so every provider field is set before build()
     * returns the component.
     */
    private SettingsComponentImpl(SettingsActivityModule settingsModuleParam,
        AppComponent appComponentParam) {
      initialize(settingsModuleParam, appComponentParam);
    }

    private javax.inject.Provider settingsRepositoryProvider;

    private javax.inject.Provider settingsViewModelProvider;

    private CurrentUserProvider userProvider;

    private javax.inject.Provider settingsPresenterProvider;

    private NetworkStateMonitorProvider networkStateMonitorProvider;

    private javax.inject.Provider settingsProvider;

    /**
     * Order matters because each factory captures the provider references it is given at creation.
     * settingsPresenterProvider needs userProvider, and settingsViewModelProvider needs the
     * presenter, network and repository providers. settingsViewInjectorProvider needs all the
     * rest, so it is created last.
     */
    private void initialize(final SettingsActivityModule settingsModuleParam,
        final AppComponent appComponentParam) {
      // Depends only on the module. DoubleCheck makes the first get() create the value and return
      // it on every later get() of this component.
      this.settingsStateProvider = dagger.internal.DoubleCheck.provider(ProvideGoogleCredentialSignInFactory.create(settingsModuleParam));
      this.userProvider = new CurrentUserProvider(appComponentParam);
      this.settingsPresenterProvider = dagger.internal.DoubleCheck.provider(ProvideActivityNavigatorFactory.create(settingsModuleParam, userProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.settingsRepositoryProvider = dagger.internal.DoubleCheck.provider(ProvideSnackbarDisplayerFromSettingsFactory.create(settingsModuleParam));
      // Joins the memoized settingsPresenterProvider and settingsRepositoryProvider with the
      // unmemoized network monitor factory.
      this.settingsViewModelProvider = dagger.internal.DoubleCheck.provider(ConversationNavigatorFactory.create(settingsModuleParam, settingsPresenterProvider, networkStateMonitorProvider, settingsRepositoryProvider));
      // These eight factories live in locals rather than fields because only the factory behind
      // settingsViewInjectorProvider uses them and it keeps the references. They are unmemoized,
      // so each get() calls its AppComponent getter again.
      PreferencesStoreProvider preferencesStoreProvider = new PreferencesStoreProvider(appComponentParam);
      MailboxRepositoryProvider mailboxRepositoryProvider = new MailboxRepositoryProvider(appComponentParam);
      ConfigRepositoryProvider configRepositoryProvider = new ConfigRepositoryProvider(appComponentParam);
      SubscriptionRepositoryProvider subscriptionRepositoryProvider = new SubscriptionRepositoryProvider(appComponentParam);
      PlanRepositoryProvider planRepositoryProvider = new PlanRepositoryProvider(appComponentParam);
      SchedulerFactoryProvider schedulerFactoryProvider = new SchedulerFactoryProvider(appComponentParam);
      ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
      UseCaseProvider useCaseProvider = new UseCaseProvider(appComponentParam);
      this.settingsProvider = dagger.internal.DoubleCheck.provider(ProvideSettingsViewFactory.create(settingsModuleParam));
      // Passes the module and eleven providers positionally. Because they are raw Provider types,
      // they carry no element type for the compiler to check against each position.
      this.settingsViewInjectorProvider = dagger.internal.DoubleCheck.provider(ProvideSettingsPresenterFactory.create(settingsModuleParam, settingsStateProvider, preferencesStoreProvider, settingsViewModelProvider, mailboxRepositoryProvider, configRepositoryProvider, subscriptionRepositoryProvider, planRepositoryProvider, schedulerFactoryProvider, imageLoaderProvider, useCaseProvider, settingsProvider));
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
    }

    @Override
    public void injectSettingsView(SettingsFragment settingsFragment) {
      injectSettingsView2(settingsFragment);
    }

    /**
     * The memoized provider's result is cast to SettingsPresenter, so a mismatched type surfaces
     * as ClassCastException during injection. Every fragment injected by one component receives
     * the same presenter object.
     */
    private SettingsFragment injectSettingsView2(SettingsFragment instance) {
      SettingsViewInjector.injectPresenter(instance, (SettingsPresenter) settingsViewInjectorProvider.get());
      return instance;
    }

    /**
     * Supplies the LogoutUseCase, the second provider argument to ProvideSettingsPresenterFactory.
     * checkNotNullFromComponent throws NullPointerException if the getter returns null.
     */
    private static final class PreferencesStoreProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      PreferencesStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LogoutUseCase get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLogoutUseCase());
      }
    }

    /**
     * Supplies BeaconHelper to ProvideActivityNavigatorFactory and calls the getter again on each
     * get().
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
     * Supplies SessionInfoProvider as the fourth provider argument. Like the other nested
     * factories, it holds nothing but the AppComponent reference.
     */
    private static final class MailboxRepositoryProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      MailboxRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionInfoProvider get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSessionInfoProvider());
      }
    }

    /**
     * Supplies RealtimeActionListener as the fifth provider argument.
     */
    private static final class ConfigRepositoryProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      ConfigRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RealtimeActionListener get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRealtimeActionListener());
      }
    }

    /**
     * Supplies AnalyticsTracker as the sixth provider argument.
     */
    private static final class SubscriptionRepositoryProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      SubscriptionRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsTracker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsTracker());
      }
    }

    /**
     * Supplies MelviNiaAnalyticsFacade as the seventh provider argument.
     */
    private static final class PlanRepositoryProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      PlanRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MelviNiaAnalyticsFacade get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMelviNiaAnalyticsFacade());
      }
    }

    /**
     * Supplies LoginAnalytics as the eighth provider argument.
     */
    private static final class SchedulerFactoryProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      SchedulerFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LoginAnalytics get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLoginAnalytics());
      }
    }

    /**
     * Supplies StringProvider as the ninth provider argument.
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

    /**
     * Supplies NotificationsEnabledUseCase as the tenth provider argument, just before the
     * module-only settingsProvider.
     */
    private static final class UseCaseProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      UseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NotificationsEnabledUseCase get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNotificationsEnabledUseCase());
      }
    }
  }
}
