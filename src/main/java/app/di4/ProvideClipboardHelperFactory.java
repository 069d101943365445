package app.di4;

import android.content.Context;

import app.clipboard.ClipboardHelper;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public abstract class ProvideClipboardHelperFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static ClipboardHelper proxyProvideClipboardHelper(AppModule2 instance, Context context) {
        // Abstract; callers supply both the module and the Context directly to this static proxy.
        return (ClipboardHelper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideClipboardHelper(context));
    }
}
