package app.di4;

import app.attachments.ConversationsRepository;
import customers.CustomerConversations;
import v5.b_2;
import v5.c_2;

public abstract class ProvideCustomerConversationsFactory implements c_2 {
  /**
   * Callers supply the repository; nothing is looked up or retained here.
   */
  public static CustomerConversations provide(DataModule3 module, ConversationsRepository conversationsRepository) {
    return b_2.d(module.provideCustomerConversations(conversationsRepository));
  }
}
