/*
 * Static helper that builds CustomerConversations from a ConversationsRepository via DataModule3,
 * rejecting a null result.
 */
package app.di4;

import app.attachments.ConversationsRepository;
import app.customer.CustomerConversations;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideCustomerConversationsFactory implements Factory {
  public static CustomerConversations provide(DataModule3 module, ConversationsRepository conversationsRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideCustomerConversations(conversationsRepository));
  }
}
