package app.di4;

import app.conversations.ConversationsViewContract;
import v5.b_2;
import v5.c_2;

/**
 * Supplies the ConversationsViewContract from ConversationsModule.provideConversationsView, with
 * no other dependency. Each get asks the module again.
 */
public final class ProfileFactory implements c_2 {
  private final ConversationsModule module;

  public ProfileFactory(ConversationsModule module) {
    this.module = module;
  }

  public static ProfileFactory create(ConversationsModule module) {
    return new ProfileFactory(module);
  }

  public static ConversationsViewContract provideProfile(ConversationsModule instance) {
    return (ConversationsViewContract) b_2.d(instance.provideConversationsView());
  }

  @Override
  public ConversationsViewContract get() {
    return provideProfile(module);
  }
}
