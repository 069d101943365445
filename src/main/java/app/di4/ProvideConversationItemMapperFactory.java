/*
 * Produces a ConversationItemMapper from DataModule.provideConversationConverter, which takes
 * eight collaborators: an HTML encoder, a future-time formatter, a snooze UI mapper, a string
 * provider, session and mailbox repositories, a thread item mapper and a source type mapper. Each
 * collaborator has its own provider field, set once in the constructor and read on every get().
 * get() resolves all eight in that order, casts them and passes them to the static provide, which
 * makes the module call and the null check. Because position decides which value feeds which
 * parameter, any new dependency must take the same slot in the constructor, create, provide and
 * get().
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideConversationItemMapperFactory implements Factory {
  private final DataModule module;

  private final Provider htmlEncoderProvider;

  private final Provider futureTimeFormatterProvider;

  private final Provider snoozeUiMapperProvider;

  private final Provider stringProviderProvider;

  private final Provider sessionRepositoryProvider;

  private final Provider mailboxRepositoryProvider;

  private final Provider threadItemMapperProvider;

  private final Provider sourceTypeMapperProvider;

  /**
   * Takes the module and eight providers in a fixed order; create forwards them unchanged, so both
   * signatures must stay in step.
   */
  public ProvideConversationItemMapperFactory(DataModule module, Provider htmlEncoderProvider,
      Provider futureTimeFormatterProvider, Provider snoozeUiMapperProvider,
      Provider stringProviderProvider, Provider sessionRepositoryProvider,
      Provider mailboxRepositoryProvider, Provider threadItemMapperProvider,
      Provider sourceTypeMapperProvider) {
    this.module = module;
    this.htmlEncoderProvider = htmlEncoderProvider;
    this.futureTimeFormatterProvider = futureTimeFormatterProvider;
    this.snoozeUiMapperProvider = snoozeUiMapperProvider;
    this.stringProviderProvider = stringProviderProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.mailboxRepositoryProvider = mailboxRepositoryProvider;
    this.threadItemMapperProvider = threadItemMapperProvider;
    this.sourceTypeMapperProvider = sourceTypeMapperProvider;
  }

  public static ProvideConversationItemMapperFactory create(DataModule module,
      Provider htmlEncoderProvider, Provider futureTimeFormatterProvider,
      Provider snoozeUiMapperProvider, Provider stringProviderProvider,
      Provider sessionRepositoryProvider, Provider mailboxRepositoryProvider,
      Provider threadItemMapperProvider, Provider sourceTypeMapperProvider) {
    return new ProvideConversationItemMapperFactory(module, htmlEncoderProvider, futureTimeFormatterProvider, snoozeUiMapperProvider, stringProviderProvider, sessionRepositoryProvider, mailboxRepositoryProvider, threadItemMapperProvider, sourceTypeMapperProvider);
  }

  public static app.conversation.mapper.ConversationItemMapper provide(DataModule instance,
      app.conversation.html.HtmlEncoder htmlEncoder, app.time.FutureTimeFormatter timeFormatter,
      app.presentation.mapper.SnoozeUiMapper snoozeUiMapper, app.strings.StringProvider stringProvider,
      app.keys.SessionRepository sessionRepository, app.keys.MailboxRepository mailboxRepository,
      app.conversation.mapper.ThreadItemMapper threadMapper,
      app.conversation.mapper.SourceTypeMapper sourceTypeMapper) {
    // The module names this method provideConversationConverter; a null return throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationConverter(htmlEncoder, timeFormatter, snoozeUiMapper, stringProvider, sessionRepository, mailboxRepository, threadMapper, sourceTypeMapper));
  }

  @Override
  public app.conversation.mapper.ConversationItemMapper get() {
    // No result is cached: each call queries all eight providers again and asks the module for the
    // mapper again.
    return provide(module, (app.conversation.html.HtmlEncoder) htmlEncoderProvider.get(), (app.time.FutureTimeFormatter) futureTimeFormatterProvider.get(), (app.presentation.mapper.SnoozeUiMapper) snoozeUiMapperProvider.get(), (app.strings.StringProvider) stringProviderProvider.get(), (app.keys.SessionRepository) sessionRepositoryProvider.get(), (app.keys.MailboxRepository) mailboxRepositoryProvider.get(), (app.conversation.mapper.ThreadItemMapper) threadItemMapperProvider.get(), (app.conversation.mapper.SourceTypeMapper) sourceTypeMapperProvider.get());
  }
}
