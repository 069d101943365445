package app.di4;

import app.analytics3.CsatAnalytics;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideCsatAnalyticsFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static CsatAnalytics proxyProvideCsatAnalytics(AppModule instance) {
        // Abstract and stateless; only this static proxy is used, with a module the caller
        // supplies.
        return (CsatAnalytics) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCsatAnalytics());
    }
}
