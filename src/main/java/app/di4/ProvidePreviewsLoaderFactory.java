/*
 * Builds a PreviewsLoader through DataModule3.providePreviewsLoader from six inputs: a
 * conversations repository, a network state monitor, folders and session repositories, a summary
 * UI mapper and a state store. The static provide passes them in that order and throws
 * NullPointerException if the module returns null.
 */
package app.di4;

import app.attachments.ConversationsRepository;
import app.folders.FoldersRepository;
import app.keys.SessionRepository;
import app.presentation.mapper.ConversationSummaryUiMapper;
import com.melvinia.common.network.NetworkStateMonitor;
import conversations.previews.PreviewsLoader;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvidePreviewsLoaderFactory implements Factory {
  public static PreviewsLoader provide(DataModule3 module,
      ConversationsRepository mailboxRepository, NetworkStateMonitor networkStateMonitor,
      FoldersRepository foldersRepository, SessionRepository sessionRepository,
      ConversationSummaryUiMapper conversationSummaryMapper, StateStore stateStore) {
    return Preconditions.checkNotNullFromProvides(module.providePreviewsLoader(mailboxRepository, networkStateMonitor, foldersRepository, sessionRepository, conversationSummaryMapper, stateStore));
  }
}
