/*
 * Static helper that asks DataModule3.provideNavigationStateProvider for a NavStateRepository over
 * the given StateStore, rejecting null.
 */
package app.di4;

import conversations.previews.NavStateRepository;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideNavStateRepositoryFactory implements Factory {
  public static NavStateRepository provide(DataModule3 module, StateStore stateStore) {
    return Preconditions.checkNotNullFromProvides(module.provideNavigationStateProvider(stateStore));
  }
}
