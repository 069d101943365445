/*
 * Supplies a DashboardPresenter from ConversationsModule.provideDashboardPresenter, built from
 * five inputs: a ConversationNavigator, a FolderViewsLoader, a DashboardLoader, a
 * RealtimeSubscriber and a SessionRefresher. The constructor and create only store the module and
 * providers; get resolves all five in that order and passes them through the static
 * provideWorkflow. The DashboardLoader here is app.dashboard's, not the app.session type
 * ComposerFactory takes.
 */
package app.di4;

import app.dashboard.DashboardLoader;
import app.mailbox.FolderViewsLoader;
import app.mailbox.RealtimeSubscriber;
import app.navigation.ConversationNavigator;
import app.session.SessionRefresher;
import dashboard.presentation.DashboardPresenter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkflowFactory implements Factory {
  private final ConversationsModule module;

  /**
   * Typed as ConversationNavigator, the type that ConnectivityFactory and SyncManagerFactory both
   * supply.
   */
  private final Provider<ConversationNavigator> syncProvider;

  private final Provider<FolderViewsLoader> searchProvider;

  private final Provider<DashboardLoader> composerProvider;

  private final Provider<RealtimeSubscriber> sessionProvider;

  private final Provider<SessionRefresher> logProvider;

  public WorkflowFactory(ConversationsModule module,
      Provider<ConversationNavigator> syncProvider,
      Provider<FolderViewsLoader> searchProvider,
      Provider<DashboardLoader> composerProvider,
      Provider<RealtimeSubscriber> sessionProvider, Provider<SessionRefresher> logProvider) {
    this.module = module;
    this.syncProvider = syncProvider;
    this.searchProvider = searchProvider;
    this.composerProvider = composerProvider;
    this.sessionProvider = sessionProvider;
    this.logProvider = logProvider;
  }

  public static WorkflowFactory create(ConversationsModule module,
      Provider<ConversationNavigator> syncProvider,
      Provider<FolderViewsLoader> searchProvider,
      Provider<DashboardLoader> composerProvider,
      Provider<RealtimeSubscriber> sessionProvider,
      Provider<SessionRefresher> logProvider) {
    return new WorkflowFactory(module, syncProvider, searchProvider, composerProvider, sessionProvider, logProvider);
  }

  /**
   * Arguments reach the module in declared order; a null result raises NullPointerException from
   * Dagger's Preconditions instead of being returned.
   */
  public static DashboardPresenter provideWorkflow(ConversationsModule instance,
      ConversationNavigator sync, FolderViewsLoader search, DashboardLoader composer,
      RealtimeSubscriber session, SessionRefresher log) {
    return (DashboardPresenter) Preconditions.checkNotNullFromProvides(instance.provideDashboardPresenter(sync, search, composer, session, log));
  }

  /**
   * Each call performs five provider lookups, left to right, and one module call; no presenter is
   * cached here.
   */
  @Override
  public DashboardPresenter get() {
    return provideWorkflow(module, syncProvider.get(), searchProvider.get(), composerProvider.get(), sessionProvider.get(), logProvider.get());
  }
}
