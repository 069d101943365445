package app.di4;

import net.melvinia.android.data.model.AndroidPlatform;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public final class AndroidPlatformFactory implements dagger.internal.Factory {
    private final AppModule2 module;

    /**
     * Constructs a factory using the {@link AppModule2}.
     */
    public AndroidPlatformFactory(AppModule2 module) {
        // Not validated here; a null module surfaces only as a NullPointerException from get().
        this.module = module;
    }

    public static AndroidPlatformFactory create(AppModule2 module) {
        return new AndroidPlatformFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static AndroidPlatform proxyProvideAndroidPlatform(AppModule2 module) {
        return (AndroidPlatform) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAndroidPlatform());
    }

    /**
     * Provides the value of the provision method in the {@link AppModule2}.
     */
    @Override
    public AndroidPlatform get() {
        // Each call delegates to the module again; nothing is cached.
        return proxyProvideAndroidPlatform(module);
    }
}
