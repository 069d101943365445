package app.di4;

import app.presentation.mapper.ConversationSummaryUiMapper;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public abstract class ProvideConversationSummaryUiMapperFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static ConversationSummaryUiMapper proxyProvideConversationSummaryUiMapper(AppModule instance) {
        // Abstract with no fields; reachable only through this static proxy and a module the
        // caller supplies.
        return (ConversationSummaryUiMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationSummaryUiMapper());
    }
}
