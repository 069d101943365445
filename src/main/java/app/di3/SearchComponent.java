/*
 * Builds the search screen's object graph from a SearchModule and an AppComponent, then fills a
 * SearchActivity's fields from it. The Builder collects both inputs and build() checks them before
 * creating SearchComponentImpl, whose initialize() wires the providers in dependency order.
 * Providers backed by the module are memoized per component instance, while the small nested
 * factories forward each get() to an AppComponent getter. inject() takes the presenter from the
 * end of that chain and the shortcut helper straight from the AppComponent.
 */
package app.di3;

import com.melvinia.common.network.NetworkStateMonitor;

import app.di4.ProvideConversationNavigatorFromSearchFactory;
import app.di4.ProvideSnackbarDisplayerFromSearchFactory;
import app.di4.ProvideSearchViewFactory;
import app.di4.ProvideSearchPresenterFactory;
import app.di4.SearchModule;
import app.di4.ThreadRefreshFactory;

import net.melvinia.android.domain.search.view.SearchActivity;
import net.melvinia.android.domain.search.view.SearchActivityMembersInjector;

import app.conversation.ConversationDetailsLoader;
import app.beacon.BeaconHelper;
import conversations.previews.NavStateRepository;
import app.search.ui.SearchPresenter;

public final class SearchComponent {
  private SearchComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both setters throw NullPointerException on null. Calling a setter twice keeps the last value,
   * and the setters can be called in any order.
   */
  public static final class Builder {
    private SearchModule searchModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each input goes to Preconditions.checkBuilderRequirement with its class before construction. Callers get the result typed
     * only as SearchInjector.
     */
    public SearchInjector build() {
      // If a setter was never called, build() throws IllegalStateException here, before any
      // provider is created.
      dagger.internal.Preconditions.checkBuilderRequirement(searchModule, SearchModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SearchComponentImpl(searchModule, appComponent);
    }

    public Builder setSearchModule(SearchModule searchModule) {
      this.searchModule = dagger.internal.Preconditions.checkNotNull(searchModule);
      return this;
    }
  }

  private static final class SearchComponentImpl implements SearchInjector {
    /**
     * Kept after construction because injectSearchActivity reads the shortcut helper from it on
     * every inject call. The nested factories hold their own reference.
     */
    private final AppComponent appComponent;

    private final SearchComponentImpl searchComponentImpl = this;

    private javax.inject.Provider searchViewModelProvider;

    private javax.inject.Provider searchViewProvider;

    private SearchComponentImpl(SearchModule searchModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(searchModuleParam, appComponentParam);
    }

    private CurrentUserProvider userProvider;

    private javax.inject.Provider presenterProvider;

    private NetworkStateMonitorProvider networkStateMonitorProvider;

    private javax.inject.Provider searchFilterProvider;

    private AuthTokenStoreProvider authTokenStoreProvider;

    private AnalyticsTrackerProvider analyticsTrackerProvider;

    private javax.inject.Provider searchQueryProvider;

    /**
     * Each provider is created after every provider it receives, because a factory captures the
     * references passed to it at that moment; reordering would hand it a still-null field. For
     * example, presenterProvider needs userProvider, and searchViewProvider needs
     * searchViewModelProvider, authTokenStoreProvider, analyticsTrackerProvider and
     * searchQueryProvider, so it comes last.
     */
    private void initialize(final SearchModule searchModuleParam,
        final AppComponent appComponentParam) {
      this.userProvider = new CurrentUserProvider(appComponentParam);
      // DoubleCheck.provider memoizes: the first get() runs the factory and every later get() on
      // this component returns that same object. A second build() therefore gets fresh instances.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(ThreadRefreshFactory.create(searchModuleParam, userProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.searchFilterProvider = dagger.internal.DoubleCheck.provider(ProvideSnackbarDisplayerFromSearchFactory.create(searchModuleParam));
      // Joins the memoized presenterProvider and searchFilterProvider with the unmemoized network
      // monitor factory.
      this.searchViewModelProvider = dagger.internal.DoubleCheck.provider(ProvideConversationNavigatorFromSearchFactory.create(searchModuleParam, presenterProvider, networkStateMonitorProvider, searchFilterProvider));
      this.authTokenStoreProvider = new AuthTokenStoreProvider(appComponentParam);
      this.analyticsTrackerProvider = new AnalyticsTrackerProvider(appComponentParam);
      this.searchQueryProvider = dagger.internal.DoubleCheck.provider(ProvideSearchViewFactory.create(searchModuleParam));
      this.searchViewProvider = dagger.internal.DoubleCheck.provider(ProvideSearchPresenterFactory.create(searchModuleParam, searchViewModelProvider, authTokenStoreProvider, analyticsTrackerProvider, searchQueryProvider));
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // searchViewProvider is a raw Provider, so its Object result is cast here; a factory
      // producing anything other than a SearchPresenter fails with ClassCastException at
      // injection. The shortcut helper is fetched anew on each call, and a null from the getter
      // throws NullPointerException.
      SearchActivityMembersInjector.injectSearchPresenter(instance, (SearchPresenter) searchViewProvider.get());
      SearchActivityMembersInjector.injectShortcutHelper(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getShortcutHelper()));
      return instance;
    }

    /**
     * Exposes getBeaconHelper() as a Factory that feeds ThreadRefreshFactory. It is not memoized,
     * so each get() calls the getter again, and a null result throws NullPointerException.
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
     * Supplies the AppComponent's ConversationDetailsLoader, which ProvideSearchPresenterFactory
     * receives as its second provider argument.
     */
    private static final class AuthTokenStoreProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      AuthTokenStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationDetailsLoader get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getConversationDetailsLoader());
      }
    }

    /**
     * Supplies the NavStateRepository, passed unmemoized as the third provider argument to
     * ProvideSearchPresenterFactory.
     */
    private static final class AnalyticsTrackerProvider implements dagger.internal.Factory {
      private final AppComponent appComponent;

      AnalyticsTrackerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NavStateRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNavStateRepository());
      }
    }
  }
}
