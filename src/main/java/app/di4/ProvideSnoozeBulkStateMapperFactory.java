package app.di4;

import app.snooze.SnoozeBulkStateMapper;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideSnoozeBulkStateMapperFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static SnoozeBulkStateMapper proxyProvideSnoozeBulkStateMapper(AppModule instance) {
        // Abstract and never used as an instance; callers pass the AppModule to this static proxy.
        return (SnoozeBulkStateMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSnoozeBulkStateMapper());
    }
}
