/*
 * Two abstract holders of static provide methods, with no instance state: the outer one builds an
 * UpdateConversationStatus through DataModule3, and the nested ForAppModule gets a
 * ConversationUseCase from AppModule. Both pass the module result through Dagger's Preconditions,
 * so a null becomes NullPointerException.
 */
package app.di4;

import com.melvinia.domain.usecase.ConversationUseCase;

import app.analytics.AnalyticsManager;
import app.attachments.ConversationsRepository;
import conversation.action.UpdateConversationStatus;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ConversationUseCaseFactory implements Factory {
  /**
   * Static only; forwards the repository, analytics manager and state store in that order to
   * provideUpdateConversationStatus and casts the result to UpdateConversationStatus.
   */
  public static UpdateConversationStatus provideConversationUseCase(DataModule3 instance,
      ConversationsRepository conversationsRepository, AnalyticsManager analyticsManager,
      StateStore stateStore) {
    return (UpdateConversationStatus) Preconditions.checkNotNullFromProvides(instance.provideUpdateConversationStatus(conversationsRepository, analyticsManager, stateStore));
  }

/**
 * Static nested, so it needs no outer instance. Its provideConversationUseCase takes only the
 * AppModule and shares its name with the outer method, which takes DataModule3 and three
 * dependencies.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract static class ForAppModule implements dagger.internal.Factory {
  public static ConversationUseCase provideConversationUseCase(AppModule instance) {
    return (ConversationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationUseCase());
  }
}
}
