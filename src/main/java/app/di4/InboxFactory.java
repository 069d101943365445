/*
 * Abstract with one static method that returns AppModule's ConversationListener, throwing
 * NullPointerException if the module yields null.
 */
package app.di4;

import conversations.ConversationListener;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class InboxFactory implements Factory {
  public static ConversationListener provideInbox(AppModule instance) {
    return (ConversationListener) Preconditions.checkNotNullFromProvides(instance.provideConversationListener());
  }
}
