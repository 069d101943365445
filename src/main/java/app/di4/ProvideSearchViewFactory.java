package app.di4;

import app.search.ui.SearchView2;

/**
 * Factory that calls the appropriate method on the {@link SearchModule}.
 */
public final class ProvideSearchViewFactory implements dagger.internal.Factory {
    private final SearchModule module;

    /**
     * Constructs a factory using the {@link SearchModule}.
     */
    public ProvideSearchViewFactory(SearchModule module) {
        // Null is not rejected here; it surfaces as a NullPointerException on the first get().
        this.module = module;
    }

    public static ProvideSearchViewFactory create(SearchModule module) {
        return new ProvideSearchViewFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static SearchView2 proxyProvideSearchView(SearchModule module) {
        return (SearchView2) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSearchView());
    }

    /**
     * Provides the value of the provision method in the {@link SearchModule}.
     */
    @Override
    public SearchView2 get() {
        // Each call goes back to the module; this factory keeps no instance of its own.
        return proxyProvideSearchView(module);
    }
}
