package app.di4;

import conversation.action.ChangeAssigneeUseCase;
import app.strings.StringProvider;
import com.melvinia.domain.usecase.AssignConversationsUseCase;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class TicketUseCaseFactory implements Factory {
  /**
   * Static only; the three arguments go to provideAssignConversationUseCase in this order, and the
   * result is cast to ChangeAssigneeUseCase.
   */
  public static ChangeAssigneeUseCase provideTicketUseCase(DataModule3 instance,
      AssignConversationsUseCase assignConversationsUseCase, StringProvider stringProvider,
      StateStore stateStore) {
    return (ChangeAssigneeUseCase) Preconditions.checkNotNullFromProvides(instance.provideAssignConversationUseCase(assignConversationsUseCase, stringProvider, stateStore));
  }
}
