package app.di3;

import com.melvinia.common.network.NetworkStateMonitor;

import modules.ProvideSearchConnectivityGateFactory;
import modules.ProvideSearchNetworkPolicyFactory;
import modules.ProvideSearchOptionsFactory;
import modules.ProvideSearchPresenterFactory;
import app.di4.SearchModule;
import app.di4.ThreadRefreshFactory;

import net.melvinia.android.domain.search.view.SearchActivity;
import net.melvinia.android.domain.search.view.SearchActivityMembersInjector;

import auth.AuthTokenStore;
import app.beacon.BeaconHelper;
import conversations.previews.NavStateRepository;
import search.SearchPresenter;

/**
 * Entry point for the search screen's graph. The constructor is private and the implementation
 * class is hidden, so builder() is the only way in.
 */
public final class SearchComponent {
  private SearchComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two inputs for SearchComponentImpl. Both fields start null, only the setters
   * assign them, and the setters can run in either order before build.
   */
  public static final class Builder {
    private SearchModule searchModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = v5.b_2.b(appComponent);
      return this;
    }

    /**
     * Each input goes to v5.b_2.a with its class before construction. Callers get the result typed
     * only as SearchInjector.
     */
    public SearchInjector build() {
      v5.b_2.a(searchModule, SearchModule.class);
      v5.b_2.a(appComponent, AppComponent.class);
      return new SearchComponentImpl(searchModule, appComponent);
    }

    public Builder setSearchModule(SearchModule searchModule) {
      this.searchModule = v5.b_2.b(searchModule);
      return this;
    }
  }

  /**
   * Keeps the app component for lookups made during injection, and builds the search provider
   * chain once, in initialize.
   */
  private static final class SearchComponentImpl implements SearchInjector {
    private final AppComponent appComponent;

    private final SearchComponentImpl searchComponentImpl = this;

    private v5.c_2 searchViewModelProvider;

    private v5.c_2 searchViewProvider;

    private SearchComponentImpl(SearchModule searchModuleParam,
        AppComponent appComponentParam) {
      // Assigned before initialize runs; injectSearchActivity reads this field later.
      this.appComponent = appComponentParam;
      initialize(searchModuleParam, appComponentParam);
    }

    private CurrentUserProvider userProvider;

    private v5.c_2 presenterProvider;

    private NetworkStateMonitorProvider networkStateMonitorProvider;

    private v5.c_2 searchFilterProvider;

    private AuthTokenStoreProvider authTokenStoreProvider;

    private AnalyticsTrackerProvider analyticsTrackerProvider;

    private v5.c_2 searchQueryProvider;

    /**
     * Order matters because a field read before it is assigned is still null, and that null would
     * be passed on. searchViewModelProvider needs presenterProvider, networkStateMonitorProvider
     * and searchFilterProvider, and searchViewProvider needs searchViewModelProvider, so each is
     * assigned first.
     */
    private void initialize(final SearchModule searchModuleParam,
        final AppComponent appComponentParam) {
      this.userProvider = new CurrentUserProvider(appComponentParam);
      this.presenterProvider = v5.a_2.b(ThreadRefreshFactory.create(searchModuleParam, userProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.searchFilterProvider = v5.a_2.b(ProvideSearchNetworkPolicyFactory.create(searchModuleParam));
      this.searchViewModelProvider = v5.a_2.b(ProvideSearchConnectivityGateFactory.create(searchModuleParam, presenterProvider, networkStateMonitorProvider, searchFilterProvider));
      this.authTokenStoreProvider = new AuthTokenStoreProvider(appComponentParam);
      this.analyticsTrackerProvider = new AnalyticsTrackerProvider(appComponentParam);
      this.searchQueryProvider = v5.a_2.b(ProvideSearchOptionsFactory.create(searchModuleParam));
      this.searchViewProvider = v5.a_2.b(ProvideSearchPresenterFactory.create(searchModuleParam, searchViewModelProvider, authTokenStoreProvider, analyticsTrackerProvider, searchQueryProvider));
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    /**
     * The presenter comes from the provider built in initialize, but the shortcut helper is
     * fetched from the app component on every injection. The cast throws ClassCastException if the
     * provider yields some other type.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      SearchActivityMembersInjector.injectSearchPresenter(instance, (SearchPresenter) searchViewProvider.get());
      SearchActivityMembersInjector.injectShortcutHelper(instance, v5.b_2.c(appComponent.getCacheManager()));
      return instance;
    }

    /**
     * Calls the app component inside get, not in the constructor, so each call returns what the
     * app component gives back at that moment.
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

    private static final class AuthTokenStoreProvider implements v5.c_2 {
      private final AppComponent appComponent;

      AuthTokenStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AuthTokenStore get() {
        return v5.b_2.c(appComponent.getTeamRepository());
      }
    }

    private static final class AnalyticsTrackerProvider implements v5.c_2 {
      private final AppComponent appComponent;

      AnalyticsTrackerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NavStateRepository get() {
        return v5.b_2.c(appComponent.getRealtimeClient());
      }
    }
  }
}
