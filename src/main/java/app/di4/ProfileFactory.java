/*
 * Stores only the ConversationsModule. Both get and the static provideProfile route through one
 * provideConversationsViewContract call, and Dagger's Preconditions turn a null result into
 * NullPointerException.
 */
package app.di4;

import app.conversations.ConversationsViewContract;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the ConversationsViewContract from ConversationsModule.provideConversationsViewContract,
 * with no other dependency. Each get asks the module again.
 */
public final class ProfileFactory implements Factory {
  private final ConversationsModule module;

  public ProfileFactory(ConversationsModule module) {
    this.module = module;
  }

  public static ProfileFactory create(ConversationsModule module) {
    return new ProfileFactory(module);
  }

  /**
   * Usable without a factory instance by callers that already hold the module.
   */
  public static ConversationsViewContract provideProfile(ConversationsModule instance) {
    return (ConversationsViewContract) Preconditions.checkNotNullFromProvides(instance.provideConversationsViewContract());
  }

  @Override
  public ConversationsViewContract get() {
    return provideProfile(module);
  }
}
