/*
 * Holds just an AppModule. get and the static provideConversationList both end in one
 * provideTicketSourceMapper call, with Dagger's Preconditions throwing NullPointerException on a
 * null result.
 */
package app.di4;

import app.mapper2.TicketSourceMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the TicketSourceMapper returned by AppModule.provideTicketSourceMapper, which takes no
 * other dependency.
 */
public final class ConversationListFactory implements Factory {
  private final AppModule module;

  public ConversationListFactory(AppModule module) {
    this.module = module;
  }

  public static ConversationListFactory create(AppModule module) {
    return new ConversationListFactory(module);
  }

  public static TicketSourceMapper provideConversationList(AppModule instance) {
    return (TicketSourceMapper) Preconditions.checkNotNullFromProvides(instance.provideTicketSourceMapper());
  }

  /**
   * Each call asks the module again; no instance is kept here.
   */
  @Override
  public TicketSourceMapper get() {
    return provideConversationList(module);
  }
}
