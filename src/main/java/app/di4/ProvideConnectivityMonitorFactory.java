package app.di4;

import app.http.ConnectivityMonitor;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public final class ProvideConnectivityMonitorFactory implements dagger.internal.Factory {
    private final AppModule module;

    /**
     * Constructs a factory using the {@link AppModule}.
     */
    public ProvideConnectivityMonitorFactory(AppModule module) {
        // Kept by reference without a null check; a missing module fails only when get() runs.
        this.module = module;
    }

    public static ProvideConnectivityMonitorFactory create(AppModule module) {
        return new ProvideConnectivityMonitorFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static ConnectivityMonitor proxyProvideConnectivityMonitor(AppModule instance) {
        return (ConnectivityMonitor) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConnectivityMonitor());
    }

    /**
     * Provides the value of the provision method in the {@link AppModule}.
     */
    @Override
    public ConnectivityMonitor get() {
        // Each get() calls the module again; no result is kept here.
        return proxyProvideConnectivityMonitor(module);
    }
}
