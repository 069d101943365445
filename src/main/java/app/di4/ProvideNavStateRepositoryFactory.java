package app.di4;

import conversations.previews.NavStateRepository;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class ProvideNavStateRepositoryFactory implements c_2 {
  /**
   * Hands the given state store to the module; no state is kept here.
   */
  public static NavStateRepository provide(DataModule3 module, StateStore stateStore) {
    return b_2.d(module.provideConversationFilterState(stateStore));
  }
}
