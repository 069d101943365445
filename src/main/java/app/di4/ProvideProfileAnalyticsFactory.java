package app.di4;

import app.analytics3.ProfileAnalytics;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideProfileAnalyticsFactory implements v5.c_2 {
    /* Proxies the appropriate provision method. */
    public static ProfileAnalytics proxyProvideProfileAnalytics(AppModule instance) {
        // Abstract, so it is never instantiated; callers pass the AppModule to this static proxy.
        return (ProfileAnalytics) v5.b_2.d(instance.provideCustomerRepository());
    }
}
