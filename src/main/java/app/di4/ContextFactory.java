package app.di4;

import android.content.Context;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public final class ContextFactory implements dagger.internal.Factory {
    private final AppModule2 module;

    /**
     * Constructs a factory using the {@link AppModule2}.
     */
    public ContextFactory(AppModule2 module) {
        // No null check; a missing module shows up only as a NullPointerException in get().
        this.module = module;
    }

    public static ContextFactory create(AppModule2 module) {
        return new ContextFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static Context proxyProvideContext(AppModule2 instance) {
        return (Context) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApplicationContext());
    }

    /**
     * Provides the value of the provision method in the {@link AppModule2}.
     */
    @Override
    public Context get() {
        // Calls the module on every request; this factory keeps no Context.
        return proxyProvideContext(module);
    }
}
