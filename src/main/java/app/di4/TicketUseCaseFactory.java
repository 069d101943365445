package app.di4;

import conversation.action.ChangeAssigneeUseCase;
import app.strings.StringProvider;
import com.melvinia.domain.usecase.AssignConversationsUseCase;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class TicketUseCaseFactory implements c_2 {
  /**
   * Static only; the three arguments go to provideConversationAssignee in this order, and the
   * result is cast to ChangeAssigneeUseCase.
   */
  public static ChangeAssigneeUseCase provideTicketUseCase(DataModule3 instance,
      AssignConversationsUseCase assignConversationsUseCase, StringProvider stringProvider,
      StateStore stateStore) {
    return (ChangeAssigneeUseCase) b_2.d(instance.provideConversationAssignee(assignConversationsUseCase, stringProvider, stateStore));
  }
}
