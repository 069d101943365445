/*
 * Builds DashboardActions and keeps one argument order across the constructor, create, get and the
 * static proxy: ConversationNavigator, DashboardLoader, FolderViewsLoader, RealtimeSubscriber,
 * SessionRefresher, DashboardView2, StringProvider. ConnectivityGateFactory, SettingsFactory and
 * SearchFactory2 in this package are Factories of the first, sixth and seventh of these types.
 */
package app.di4;

import app.dashboard2.DashboardActions;
import app.dashboard2.DashboardView2;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.mailbox.FolderViewsLoader;
import app.mailbox.RealtimeSubscriber;
import app.navigation.ConversationNavigator;
import app.session.DashboardLoader;
import app.session.SessionRefresher;
import app.strings.StringProvider;

import javax.inject.Provider;

/**
 * Supplies DashboardActions from MailboxesModule.provideDashboardActions, built from the seven
 * dependencies held in the providers below.
 */
public final class ConversationProcessorFactory implements Factory<DashboardActions> {
  private final MailboxesModule module;

  /**
   * Supplies the ConversationNavigator, the first argument to provideDashboardActions.
   */
  private final Provider<ConversationNavigator> sessionProvider;

  private final Provider<DashboardLoader> threadProvider;

  private final Provider<FolderViewsLoader> mailboxProvider;

  private final Provider<RealtimeSubscriber> userProvider;

  private final Provider<SessionRefresher> labelProvider;

  /**
   * Supplies the DashboardView2, which the module receives as draft.
   */
  private final Provider<DashboardView2> draftProvider;

  /**
   * Supplies the StringProvider, the last argument, which the module receives as scheduler.
   */
  private final Provider<StringProvider> schedulerProvider;

  /**
   * Only stores the providers; none is resolved until get().
   */
  public ConversationProcessorFactory(MailboxesModule module,
      Provider<ConversationNavigator> sessionProvider, Provider<DashboardLoader> threadProvider,
      Provider<FolderViewsLoader> mailboxProvider, Provider<RealtimeSubscriber> userProvider,
      Provider<SessionRefresher> labelProvider, Provider<DashboardView2> draftProvider,
      Provider<StringProvider> schedulerProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.threadProvider = threadProvider;
    this.mailboxProvider = mailboxProvider;
    this.userProvider = userProvider;
    this.labelProvider = labelProvider;
    this.draftProvider = draftProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Each call resolves all seven providers left to right and then calls the module; a throwing
   * provider stops the chain before the module runs, and nothing is cached between calls.
   */
  @Override
  public DashboardActions get() {
    return proxyProvideConversationProcessor(module, sessionProvider.get(), threadProvider.get(), mailboxProvider.get(), userProvider.get(), labelProvider.get(), draftProvider.get(), schedulerProvider.get());
  }

  public static ConversationProcessorFactory create(MailboxesModule module,
      Provider<ConversationNavigator> sessionProvider, Provider<DashboardLoader> threadProvider,
      Provider<FolderViewsLoader> mailboxProvider, Provider<RealtimeSubscriber> userProvider,
      Provider<SessionRefresher> labelProvider, Provider<DashboardView2> draftProvider,
      Provider<StringProvider> schedulerProvider) {
    return new ConversationProcessorFactory(module, sessionProvider, threadProvider, mailboxProvider, userProvider, labelProvider, draftProvider, schedulerProvider);
  }

  /**
   * Lets code that already holds the seven values build DashboardActions without going through any
   * Provider.
   */
  public static DashboardActions proxyProvideConversationProcessor(MailboxesModule instance,
      ConversationNavigator session, DashboardLoader thread, FolderViewsLoader mailbox,
      RealtimeSubscriber user, SessionRefresher label, DashboardView2 draft,
      StringProvider scheduler) {
    // A null DashboardActions from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardActions(session, thread, mailbox, user, label, draft, scheduler));
  }
}
