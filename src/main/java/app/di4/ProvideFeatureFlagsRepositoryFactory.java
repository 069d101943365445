package app.di4;

import app.keys.FeatureFlagsRepository;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideFeatureFlagsRepositoryFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static FeatureFlagsRepository proxyProvideFeatureFlagsRepository(AppModule instance) {
        // Abstract with no state; callers use only this static proxy with their own module.
        return (FeatureFlagsRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFeatureFlagsRepository());
    }
}
