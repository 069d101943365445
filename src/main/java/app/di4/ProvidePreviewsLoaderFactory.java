package app.di4;

import app.attachments.ConversationsRepository;
import app.folders.FoldersRepository;
import app.keys.SessionRepository;
import app.presentation.mapper.ConversationSummaryUiMapper;
import com.melvinia.common.network.NetworkStateMonitor;
import conversations.previews.PreviewsLoader;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class ProvidePreviewsLoaderFactory implements c_2 {
  /**
   * The parameter named mailboxRepository is a ConversationsRepository. Arguments reach the module
   * in this order, so match by type, not by name, when calling.
   */
  public static PreviewsLoader provide(DataModule3 module,
      ConversationsRepository mailboxRepository, NetworkStateMonitor networkStateMonitor,
      FoldersRepository foldersRepository, SessionRepository sessionRepository,
      ConversationSummaryUiMapper conversationSummaryMapper, StateStore stateStore) {
    return b_2.d(module.provideConversationListing(mailboxRepository, networkStateMonitor, foldersRepository, sessionRepository, conversationSummaryMapper, stateStore));
  }
}
