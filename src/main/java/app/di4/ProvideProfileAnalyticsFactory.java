package app.di4;

import app.analytics3.ProfileAnalytics;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideProfileAnalyticsFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static ProfileAnalytics proxyProvideProfileAnalytics(AppModule instance) {
        // Abstract, so it is never instantiated; callers pass the AppModule to this static proxy.
        return (ProfileAnalytics) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileAnalytics());
    }
}
