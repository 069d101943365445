package app.di4;

import app.folders.FoldersRepository;
import app.mailbox.FolderViewsLoader;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

/**
 * Abstract and stateless, so callers must pass already-resolved dependencies to the static
 * provide.
 */
public abstract class ProvideFolderViewsLoaderFactory implements c_2 {
  public static FolderViewsLoader provide(DataModule3 module, FoldersRepository foldersRepository, StateStore stateStore) {
    return b_2.d(module.provideFolderSelector(foldersRepository, stateStore));
  }
}
