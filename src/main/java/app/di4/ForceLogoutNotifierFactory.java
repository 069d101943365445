package app.di4;

import android.content.Context;

import com.melvinia.api.model.util.ForceLogoutNotifier;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public final class ForceLogoutNotifierFactory implements dagger.internal.Factory {
    private final AppModule2 module;

    /**
     * Must yield a Context. As a raw Provider, a wrong type is caught only by the cast in get().
     */
    private final Provider dependency2;

    /**
     * Constructs a factory using the {@link AppModule2}.
     */
    public ForceLogoutNotifierFactory(AppModule2 module, Provider dependency2) {
        this.module = module;
        this.dependency2 = dependency2;
    }

    public static ForceLogoutNotifierFactory create(AppModule2 module, Provider dependency2) {
        return new ForceLogoutNotifierFactory(module, dependency2);
    }

    /* Proxies the appropriate provision method. */
    public static ForceLogoutNotifier proxyProvideForceLogoutNotifier(AppModule2 instance, Context context) {
        return (ForceLogoutNotifier) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideForceLogoutNotifier(context));
    }

    /**
     * Provides the value of the provision method in the {@link AppModule2}.
     */
    @Override
    public ForceLogoutNotifier get() {
        // The Context is requested from its provider on every call; nothing is cached.
        return proxyProvideForceLogoutNotifier(module, (Context) dependency2.get());
    }
}
