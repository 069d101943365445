package app.di4;

import app.keys.FeatureFlagsRepository;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideFeatureFlagsRepositoryFactory implements v5.c_2 {
    /* Proxies the appropriate provision method. */
    public static FeatureFlagsRepository proxyProvideFeatureFlagsRepository(AppModule instance) {
        // Abstract with no state; callers use only this static proxy with their own module.
        return (FeatureFlagsRepository) v5.b_2.d(instance.providePushTokenStore());
    }
}
