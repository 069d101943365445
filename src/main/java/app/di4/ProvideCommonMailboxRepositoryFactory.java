package app.di4;

import app.mailbox.state.CommonMailboxRepository;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideCommonMailboxRepositoryFactory implements v5.c_2 {
    /* Proxies the appropriate provision method. */
    public static CommonMailboxRepository proxyProvideCommonMailboxRepository(AppModule instance) {
        // Abstract, so it is never instantiated itself; callers pass the module instance to this
        // static proxy.
        return (CommonMailboxRepository) v5.b_2.d(instance.providePhoneLookup());
    }
}
