/*
 * Assembles the login screen's LoginActions from a LoginModule and an AppComponent and injects it
 * into LoginActivity. One initialize pass assigns the providers in dependency order. The beacon,
 * network and reachability objects feed a sync manager, and the login presenter factory combines
 * it with module-built analytics and settings objects and ten AppComponent bindings. DoubleCheck
 * keeps one instance of each module-built object per component, while the AppComponent adapters
 * fetch again on each get().
 */
package app.di3;

import app.analytics3.LoginAnalytics;
import app.beacon.BeaconHelper;
import app.di4.AnalyticsFactory;
import app.di4.LoginModule;
import app.di4.LoginPresenterFactory;
import app.di4.LoginProvideActivityNavigatorFactory;
import app.di4.NetworkStatusFactory;
import app.di4.SettingsStoreFactory;
import app.di4.SyncManagerFactory;
import app.velrivia.VelriviaManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.login.LoginActions;
import app.login.view.LoginActivityMembersInjector;
import app.session2.FactorInfoFetcher;
import app.session2.LoginUseCase;
import app.session2.SamlConnectionLoader;
import app.session2.SessionRestorer;
import app.session2.SsoLogin;
import app.session2.TwoFactorLogin;
import app.strings.StringProvider;
import com.melvinia.common.network.NetworkStateMonitor;
import net.melvinia.android.data.StateStore;
import net.melvinia.android.domain.session.view.LoginActivity;

/**
 * Only exposes builder(); the private constructor prevents instances of the outer class.
 */
public final class LoginComponent {
  private LoginComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LoginModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(LoginModule module) {
      // A null module fails here with a NullPointerException instead of at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if either input is missing. Each successful call creates a
     * fresh component, so presenters are not shared across separate builds.
     */
    public LoginInjector build() {
      Preconditions.checkBuilderRequirement(module, LoginModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LoginComponentImpl(module, appComponent);
    }
  }

  /**
   * Provider fields are assigned only inside initialize, called once from the constructor, and are
   * not reassigned afterwards.
   */
  private static final class LoginComponentImpl implements LoginInjector {
    private final LoginComponentImpl loginComponentImpl = this;

    private Provider<BeaconHelper> beaconHelperProvider;

    private Provider uploadServiceProvider;

    private Provider<NetworkStateMonitor> networkStateMonitorProvider;

    private Provider reachabilityProvider;

    /**
     * Cached object built from the module plus the upload, network-monitor and reachability
     * providers; in this component only the login presenter factory receives it.
     */
    private Provider syncManagerProvider;

    private Provider analyticsProvider;

    private Provider<LoginUseCase> loginUseCaseProvider;

    private Provider<SsoLogin> ssoLoginProvider;

    private Provider<SessionRestorer> sessionRestorerProvider;

    private Provider<SamlConnectionLoader> samlConnectionLoaderProvider;

    private Provider<TwoFactorLogin> twoFactorLoginProvider;

    private Provider<FactorInfoFetcher> factorInfoFetcherProvider;

    private Provider<VelriviaManager> velriviaManagerProvider;

    private Provider<StateStore> dataProvider;

    private Provider<StringProvider> stringProviderProvider;

    private Provider<LoginAnalytics> loginAnalyticsProvider;

    private Provider settingsStoreProvider;

    /**
     * Typed as LoginActions though built by LoginPresenterFactory; it is the one object injected
     * into the activity.
     */
    private Provider<LoginActions> loginPresenterProvider;

    private LoginComponentImpl(LoginModule loginModuleParam, AppComponent appComponentParam) {
      initialize(loginModuleParam, appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginModule loginModuleParam, final AppComponent appComponentParam) {
      this.beaconHelperProvider = new BeaconHelperProvider(appComponentParam);
      // The field name differs from its factory: it holds what
      // LoginProvideActivityNavigatorFactory builds from the module and BeaconHelper. It is
      // assigned before the sync manager because that factory captures this field's current value.
      this.uploadServiceProvider = DoubleCheck.provider(LoginProvideActivityNavigatorFactory.create(loginModuleParam, beaconHelperProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.reachabilityProvider = DoubleCheck.provider(NetworkStatusFactory.create(loginModuleParam));
      // Its three provider inputs are assigned on earlier lines; placing this line above any of
      // them would pass null.
      this.syncManagerProvider = DoubleCheck.provider(SyncManagerFactory.create(loginModuleParam, uploadServiceProvider, networkStateMonitorProvider, reachabilityProvider));
      // Analytics depends only on the module, so its position just needs to come before the
      // presenter factory.
      this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(loginModuleParam));
      this.loginUseCaseProvider = new LoginUseCaseProvider(appComponentParam);
      this.ssoLoginProvider = new SsoLoginProvider(appComponentParam);
      this.sessionRestorerProvider = new SessionRestorerProvider(appComponentParam);
      this.samlConnectionLoaderProvider = new SamlConnectionLoaderProvider(appComponentParam);
      this.twoFactorLoginProvider = new TwoFactorLoginProvider(appComponentParam);
      this.factorInfoFetcherProvider = new FactorInfoFetcherProvider(appComponentParam);
      this.velriviaManagerProvider = new VelriviaManagerProvider(appComponentParam);
      this.dataProvider = new DataProvider(appComponentParam);
      this.stringProviderProvider = new StringProviderProvider(appComponentParam);
      this.loginAnalyticsProvider = new LoginAnalyticsProvider(appComponentParam);
      // Set immediately before the presenter because it is the presenter factory's last argument;
      // moving it below would hand that factory null.
      this.settingsStoreProvider = DoubleCheck.provider(SettingsStoreFactory.create(loginModuleParam));
      // Takes the module plus thirteen providers: sync manager, analytics, ten AppComponent
      // adapters and the settings store. Beacon, upload, network monitor and reachability reach
      // the presenter only through the sync manager.
      this.loginPresenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(loginModuleParam, syncManagerProvider, analyticsProvider, loginUseCaseProvider, ssoLoginProvider, sessionRestorerProvider, samlConnectionLoaderProvider, twoFactorLoginProvider, factorInfoFetcherProvider, velriviaManagerProvider, dataProvider, stringProviderProvider, loginAnalyticsProvider, settingsStoreProvider));
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // DoubleCheck runs the presenter factory only on the first get(), so repeated injections
      // through one component give each activity the same LoginActions.
      LoginActivityMembersInjector.injectLoginActions(instance, loginPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * BeaconHelper is served by getBeaconHelper(), looked up again on every get().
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
     * NetworkStateMonitor is served by getNetworkMonitor(), asked again on every get(), and used
     * only as a sync-manager input.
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
     * LoginUseCase is served by getLoginUseCase().
     */
    private static final class LoginUseCaseProvider implements Provider<LoginUseCase> {
      private final AppComponent appComponent;

      LoginUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LoginUseCase get() {
        // A null from getLoginUseCase() fails here with a NullPointerException rather than later
        // inside the presenter.
        return Preconditions.checkNotNullFromComponent(appComponent.getLoginUseCase());
      }
    }

    /**
     * SsoLogin is served by getSsoLogin().
     */
    private static final class SsoLoginProvider implements Provider<SsoLogin> {
      private final AppComponent appComponent;

      SsoLoginProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SsoLogin get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSsoLogin());
      }
    }

    /**
     * SessionRestorer is served by getSessionRestorer().
     */
    private static final class SessionRestorerProvider implements Provider<SessionRestorer> {
      private final AppComponent appComponent;

      SessionRestorerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionRestorer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionRestorer());
      }
    }

    /**
     * SamlConnectionLoader is served by getSamlConnectionLoader().
     */
    private static final class SamlConnectionLoaderProvider implements Provider<SamlConnectionLoader> {
      private final AppComponent appComponent;

      SamlConnectionLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SamlConnectionLoader get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSamlConnectionLoader());
      }
    }

    /**
     * TwoFactorLogin is served by getTwoFactorLogin(), fetched anew on every get() with no
     * caching.
     */
    private static final class TwoFactorLoginProvider implements Provider<TwoFactorLogin> {
      private final AppComponent appComponent;

      TwoFactorLoginProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TwoFactorLogin get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getTwoFactorLogin());
      }
    }

    /**
     * FactorInfoFetcher is served by getFactorInfoFetcher().
     */
    private static final class FactorInfoFetcherProvider implements Provider<FactorInfoFetcher> {
      private final AppComponent appComponent;

      FactorInfoFetcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FactorInfoFetcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getFactorInfoFetcher());
      }
    }

    /**
     * VelriviaManager is served by getVelriviaManager().
     */
    private static final class VelriviaManagerProvider implements Provider<VelriviaManager> {
      private final AppComponent appComponent;

      VelriviaManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VelriviaManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getVelriviaManager());
      }
    }

    /**
     * The StateStore binding comes from getStateStore().
     */
    private static final class DataProvider implements Provider<StateStore> {
      private final AppComponent appComponent;

      DataProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StateStore get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStateStore());
      }
    }

    /**
     * StringProvider is served by getStringProvider(), fetched anew on every get().
     */
    private static final class StringProviderProvider implements Provider<StringProvider> {
      private final AppComponent appComponent;

      StringProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StringProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }

    /**
     * LoginAnalytics is served by getLoginAnalytics().
     */
    private static final class LoginAnalyticsProvider implements Provider<LoginAnalytics> {
      private final AppComponent appComponent;

      LoginAnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LoginAnalytics get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLoginAnalytics());
      }
    }
  }
}
