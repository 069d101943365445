package app.di4;

import app.analytics.AnalyticsManager;
import app.attachments.ConversationsRepository;
import conversation.action.UpdateConversationStatus;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class ConversationUseCaseFactory implements c_2 {
  /**
   * Static only; forwards the repository, analytics manager and state store in that order to
   * provideConversationTracker and casts the result to UpdateConversationStatus.
   */
  public static UpdateConversationStatus provideConversationUseCase(DataModule3 instance,
      ConversationsRepository conversationsRepository, AnalyticsManager analyticsManager,
      StateStore stateStore) {
    return (UpdateConversationStatus) b_2.d(instance.provideConversationTracker(conversationsRepository, analyticsManager, stateStore));
  }
}
