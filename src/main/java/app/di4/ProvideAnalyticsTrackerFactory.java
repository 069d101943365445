package app.di4;

import app.tracking.CompositeTracker;
import usage.analytics.AnalyticsTracker;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public final class ProvideAnalyticsTrackerFactory implements dagger.internal.Factory {
    private final AppModule2 module;

    /**
     * Must supply a CompositeTracker. Because it is a raw Provider, a wrong type fails only as a
     * ClassCastException in get().
     */
    private final Provider dependency2;

    /**
     * Constructs a factory using the {@link AppModule2}.
     */
    public ProvideAnalyticsTrackerFactory(AppModule2 module, Provider dependency2) {
        this.module = module;
        this.dependency2 = dependency2;
    }

    public static ProvideAnalyticsTrackerFactory create(AppModule2 module, Provider dependency2) {
        return new ProvideAnalyticsTrackerFactory(module, dependency2);
    }

    /* Proxies the appropriate provision method. */
    public static AnalyticsTracker proxyProvideAnalyticsTracker(AppModule2 module, CompositeTracker compositeTracker) {
        return (AnalyticsTracker) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker(compositeTracker));
    }

    /**
     * Provides the value of the provision method in the {@link AppModule2}.
     */
    @Override
    public AnalyticsTracker get() {
        // The tracker's dependency is fetched anew on every get(), so any sharing comes from that
        // provider, not from this factory.
        return proxyProvideAnalyticsTracker(module, (CompositeTracker) dependency2.get());
    }
}
