/*
 * Builds a FolderViewsLoader from a FoldersRepository and a StateStore via DataModule3, with
 * checkNotNullFromProvides guarding against a null result.
 */
package app.di4;

import app.folders.FoldersRepository;
import app.mailbox.FolderViewsLoader;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideFolderViewsLoaderFactory implements Factory {
  public static FolderViewsLoader provide(DataModule3 module, FoldersRepository foldersRepository, StateStore stateStore) {
    return Preconditions.checkNotNullFromProvides(module.provideFolderViewsLoader(foldersRepository, stateStore));
  }
}
