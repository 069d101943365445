package app.di4;

import app.session4.SessionInfoProvider;
import app.util.AndroidDateUtils;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public abstract class ProvideAndroidDateUtilsFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static AndroidDateUtils proxyProvideAndroidDateUtils(AppModule2 instance, SessionInfoProvider sessionInfoProvider) {
        // Abstract; callers pass the module and a SessionInfoProvider straight to this static
        // proxy.
        return (AndroidDateUtils) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAndroidDateUtils(sessionInfoProvider));
    }
}
