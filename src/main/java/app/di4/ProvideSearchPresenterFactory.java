/*
 * Builds the SearchPresenter by passing a ConversationNavigator, a ConversationDetailsLoader, a
 * NavStateRepository and a SearchView2 to SearchModule.provideSearchPresenter. The factory stores
 * the module and four providers at construction. get() resolves them on each call, casts each to
 * its parameter type and forwards them through the static proxy, which rejects a null presenter.
 */
package app.di4;

import app.conversation.ConversationDetailsLoader;
import app.navigation.ConversationNavigator;
import app.search.ui.SearchPresenter;
import app.search.ui.SearchView2;
import conversations.previews.NavStateRepository;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link SearchModule}.
 */
public final class ProvideSearchPresenterFactory implements dagger.internal.Factory {
    private final SearchModule module;

    /**
     * dependency2 to dependency5 must supply, in order, the navigator, the
     * ConversationDetailsLoader passed as authTokenStore, the NavStateRepository and the
     * SearchView2.
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    private final Provider dependency5;

    /**
     * Constructs a factory using the {@link SearchModule}.
     */
    public ProvideSearchPresenterFactory(SearchModule module, Provider dependency2, Provider dependency3,
                             Provider dependency4, Provider dependency5) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
        this.dependency5 = dependency5;
    }

    public static ProvideSearchPresenterFactory create(SearchModule module, Provider dependency2, Provider dependency3,
                                           Provider dependency4, Provider dependency5) {
        return new ProvideSearchPresenterFactory(module, dependency2, dependency3, dependency4, dependency5);
    }

    /* Proxies the appropriate provision method. */
    public static SearchPresenter proxyProvideSearchPresenter(SearchModule module, ConversationNavigator navigator,
                                                  ConversationDetailsLoader authTokenStore, NavStateRepository navStateRepository,
                                                  SearchView2 view) {
        // A null presenter from the module surfaces here as a NullPointerException.
        return (SearchPresenter) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSearchPresenter(navigator, authTokenStore, navStateRepository, view));
    }

    /**
     * Provides the value of the provision method in the {@link SearchModule}.
     */
    @Override
    public SearchPresenter get() {
        // The casts follow the proxy's parameter order, so a provider of the wrong type fails here
        // with a ClassCastException before the module is called.
        return proxyProvideSearchPresenter(module, (ConversationNavigator) dependency2.get(), (ConversationDetailsLoader) dependency3.get(), (NavStateRepository) dependency4.get(), (SearchView2) dependency5.get());
    }
}
