package app.di4;

import app.date.IsoDateFormatter;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public final class ProvideIsoDateFormatterFactory implements dagger.internal.Factory {
    private final AppModule module;

    /**
     * Constructs a factory using the {@link AppModule}.
     */
    public ProvideIsoDateFormatterFactory(AppModule module) {
        // Stored as given; a null module surfaces only as a NullPointerException in get().
        this.module = module;
    }

    public static ProvideIsoDateFormatterFactory create(AppModule module) {
        return new ProvideIsoDateFormatterFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static IsoDateFormatter proxyProvideIsoDateFormatter(AppModule instance) {
        return (IsoDateFormatter) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIsoDateFormatter());
    }

    /**
     * Provides the value of the provision method in the {@link AppModule}.
     */
    @Override
    public IsoDateFormatter get() {
        // Nothing is cached: each call delegates to the AppModule again.
        return proxyProvideIsoDateFormatter(module);
    }
}
