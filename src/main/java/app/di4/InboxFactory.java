package app.di4;

import app.listeners.ConversationListener;
import v5.b_2;
import v5.c_2;

public abstract class InboxFactory implements c_2 {
  /**
   * Static only: no instance holds AppModule, so callers supply it on each call.
   */
  public static ConversationListener provideInbox(AppModule instance) {
    return (ConversationListener) b_2.d(instance.provideConversationListener());
  }
}
