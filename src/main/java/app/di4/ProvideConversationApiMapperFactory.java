/*
 * Creates a ConversationApiMapper through AppModule2.provideConversationApiMapper, combining an
 * IsoDateFormatter and a TicketSourceMapper taken from two providers. get() resolves both
 * providers and delegates to the static provide, which rejects a null result.
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideConversationApiMapperFactory implements Factory {
  private final AppModule2 module;

  private final Provider isoDateFormatterProvider;

  private final Provider ticketSourceMapperProvider;

  public ProvideConversationApiMapperFactory(AppModule2 module, Provider isoDateFormatterProvider,
      Provider ticketSourceMapperProvider) {
    this.module = module;
    this.isoDateFormatterProvider = isoDateFormatterProvider;
    this.ticketSourceMapperProvider = ticketSourceMapperProvider;
  }

  public static ProvideConversationApiMapperFactory create(AppModule2 module,
      Provider isoDateFormatterProvider, Provider ticketSourceMapperProvider) {
    return new ProvideConversationApiMapperFactory(module, isoDateFormatterProvider, ticketSourceMapperProvider);
  }

  public static app.conversation.mapping.ConversationApiMapper provide(AppModule2 instance,
      app.date.IsoDateFormatter isoFormatter, app.mapper2.TicketSourceMapper ticketSourceMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationApiMapper(isoFormatter, ticketSourceMapper));
  }

  @Override
  public app.conversation.mapping.ConversationApiMapper get() {
    // The casts depend on the wiring: the first provider must yield an IsoDateFormatter and the
    // second a TicketSourceMapper, otherwise get() throws ClassCastException.
    return provide(module, (app.date.IsoDateFormatter) isoDateFormatterProvider.get(), (app.mapper2.TicketSourceMapper) ticketSourceMapperProvider.get());
  }
}
