package app.di4;

import app.mailbox.state.CommonMailboxRepository;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideCommonMailboxRepositoryFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static CommonMailboxRepository proxyProvideCommonMailboxRepository(AppModule instance) {
        // Abstract, so it is never instantiated itself; callers pass the module instance to this
        // static proxy.
        return (CommonMailboxRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCommonMailboxRepository());
    }
}
