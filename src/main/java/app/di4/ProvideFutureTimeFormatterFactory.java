package app.di4;

import app.time.FutureTimeFormatter;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public final class ProvideFutureTimeFormatterFactory implements dagger.internal.Factory {
    private final AppModule module;

    /**
     * Constructs a factory using the {@link AppModule}.
     */
    public ProvideFutureTimeFormatterFactory(AppModule module) {
        // Kept as given; a null module surfaces as a NullPointerException only once get() runs.
        this.module = module;
    }

    public static ProvideFutureTimeFormatterFactory create(AppModule module) {
        return new ProvideFutureTimeFormatterFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static FutureTimeFormatter proxyProvideFutureTimeFormatter(AppModule instance) {
        return (FutureTimeFormatter) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFutureTimeFormatter());
    }

    /**
     * Provides the value of the provision method in the {@link AppModule}.
     */
    @Override
    public FutureTimeFormatter get() {
        // Every call goes back to the AppModule; no formatter is stored here.
        return proxyProvideFutureTimeFormatter(module);
    }
}
