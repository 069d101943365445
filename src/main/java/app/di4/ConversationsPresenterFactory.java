/*
 * Builds a ConversationsPresenter for dependency injection by handing twenty-two dependencies to a
 * module method. The constructor, or create, stores the module and one raw Provider per
 * dependency. On each get, a value is pulled from every provider, cast, and passed to the static
 * provide. provide calls ConversationsModule.provideConversationsPresenter and rejects a null
 * result. Because the providers are raw, only argument order pairs each provider with its
 * parameter, so that order must match across the constructor, create, provide and get.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the ConversationsPresenter from ConversationsModule.provideConversationsPresenter; every dependency is fetched again on each get().
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConversationsPresenterFactory implements Factory {
  // The module whose provideConversationsPresenter does the actual construction; it is stored once
  // and reused on every get call.
  private final ConversationsModule module;

  // First of twenty-two raw providers, one per argument of provideConversationsPresenter and in
  // the same order. The cast in get, not the field name, decides what each must supply, so this
  // one must yield a PreviewsLoader.
  private final Provider getConversationsProvider;

  // Despite its name, get casts this provider's value to NavStateRepository, so that is the type
  // it must supply.
  private final Provider selectConversationProvider;

  private final Provider changeConversationStatusProvider;

  private final Provider changeConversationOwnerProvider;

  private final Provider deleteConversationProvider;

  // Cast in get to RealtimeSubscriber, so the bound provider must produce that type rather than
  // anything folder-related.
  private final Provider selectFolderProvider;

  private final Provider viewProvider;

  private final Provider dispatcherProvider;

  private final Provider navigatorProvider;

  private final Provider infoProviderProvider;

  private final Provider getVelriviaProvider;

  private final Provider bulkSnoozeConversationsProvider;

  private final Provider bulkRemoveSnoozeProvider;

  private final Provider obmedexDialogActionsDelegateProvider;

  private final Provider conversationPreviewsDialogStateMapperProvider;

  private final Provider prettyDateFormatterProvider;

  // Cast in get to app.snooze.state.Contact; supplying any other type fails at runtime, not at
  // compile time.
  private final Provider obmedexDialogAnalyticsProvider;

  private final Provider analyticsManagerProvider;

  private final Provider navStateProviderProvider;

  private final Provider shouldShowPermissionRationaleProvider;

  private final Provider resourcesProvider;

  // Cast in get to ConversationListener and passed as the last argument of the module method.
  private final Provider userPermissionRepositoryProvider;

  // Only stores references; nothing is checked or fetched here. A null provider therefore surfaces
  // only when get reaches it, as a NullPointerException.
  public ConversationsPresenterFactory(ConversationsModule module, Provider getConversationsProvider, Provider selectConversationProvider, Provider changeConversationStatusProvider, Provider changeConversationOwnerProvider, Provider deleteConversationProvider, Provider selectFolderProvider, Provider viewProvider, Provider dispatcherProvider, Provider navigatorProvider, Provider infoProviderProvider, Provider getVelriviaProvider, Provider bulkSnoozeConversationsProvider, Provider bulkRemoveSnoozeProvider, Provider obmedexDialogActionsDelegateProvider, Provider conversationPreviewsDialogStateMapperProvider, Provider prettyDateFormatterProvider, Provider obmedexDialogAnalyticsProvider, Provider analyticsManagerProvider, Provider navStateProviderProvider, Provider shouldShowPermissionRationaleProvider, Provider resourcesProvider, Provider userPermissionRepositoryProvider) {
    this.module = module;
    this.getConversationsProvider = getConversationsProvider;
    this.selectConversationProvider = selectConversationProvider;
    this.changeConversationStatusProvider = changeConversationStatusProvider;
    this.changeConversationOwnerProvider = changeConversationOwnerProvider;
    this.deleteConversationProvider = deleteConversationProvider;
    this.selectFolderProvider = selectFolderProvider;
    this.viewProvider = viewProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.navigatorProvider = navigatorProvider;
    this.infoProviderProvider = infoProviderProvider;
    this.getVelriviaProvider = getVelriviaProvider;
    this.bulkSnoozeConversationsProvider = bulkSnoozeConversationsProvider;
    this.bulkRemoveSnoozeProvider = bulkRemoveSnoozeProvider;
    this.obmedexDialogActionsDelegateProvider = obmedexDialogActionsDelegateProvider;
    this.conversationPreviewsDialogStateMapperProvider = conversationPreviewsDialogStateMapperProvider;
    this.prettyDateFormatterProvider = prettyDateFormatterProvider;
    this.obmedexDialogAnalyticsProvider = obmedexDialogAnalyticsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.navStateProviderProvider = navStateProviderProvider;
    this.shouldShowPermissionRationaleProvider = shouldShowPermissionRationaleProvider;
    this.resourcesProvider = resourcesProvider;
    this.userPermissionRepositoryProvider = userPermissionRepositoryProvider;
  }

  // Static entry point that just forwards to the constructor with identical parameter order.
  // Swapping two Provider arguments still compiles but breaks at the first get, either with a
  // ClassCastException or with the module receiving the wrong dependency when both types happen to
  // match.
  public static ConversationsPresenterFactory create(ConversationsModule module, Provider getConversationsProvider, Provider selectConversationProvider, Provider changeConversationStatusProvider, Provider changeConversationOwnerProvider, Provider deleteConversationProvider, Provider selectFolderProvider, Provider viewProvider, Provider dispatcherProvider, Provider navigatorProvider, Provider infoProviderProvider, Provider getVelriviaProvider, Provider bulkSnoozeConversationsProvider, Provider bulkRemoveSnoozeProvider, Provider obmedexDialogActionsDelegateProvider, Provider conversationPreviewsDialogStateMapperProvider, Provider prettyDateFormatterProvider, Provider obmedexDialogAnalyticsProvider, Provider analyticsManagerProvider, Provider navStateProviderProvider, Provider shouldShowPermissionRationaleProvider, Provider resourcesProvider, Provider userPermissionRepositoryProvider) {
    return new ConversationsPresenterFactory(module, getConversationsProvider, selectConversationProvider, changeConversationStatusProvider, changeConversationOwnerProvider, deleteConversationProvider, selectFolderProvider, viewProvider, dispatcherProvider, navigatorProvider, infoProviderProvider, getVelriviaProvider, bulkSnoozeConversationsProvider, bulkRemoveSnoozeProvider, obmedexDialogActionsDelegateProvider, conversationPreviewsDialogStateMapperProvider, prettyDateFormatterProvider, obmedexDialogAnalyticsProvider, analyticsManagerProvider, navStateProviderProvider, shouldShowPermissionRationaleProvider, resourcesProvider, userPermissionRepositoryProvider);
  }

  // Callable without a factory instance, for code that already holds resolved dependencies. Unlike
  // the raw providers, these parameters are typed, so the compiler checks each argument here.
  public static conversations.ConversationsPresenter provide(ConversationsModule instance,
      conversations.previews.PreviewsLoader getConversations,
      conversations.previews.NavStateRepository selectConversation,
      conversation.action.UpdateConversationStatus changeConversationStatus,
      conversation.action.ChangeAssigneeUseCase changeConversationOwner,
      conversation.action.BulkUpdateConversations deleteConversation,
      app.mailbox.RealtimeSubscriber selectFolder,
      app.conversations.ConversationsViewContract view,
      app.realtime.RealtimeActionListener dispatcher,
      app.navigation.ConversationNavigator navigator,
      app.session4.SessionInfoProvider infoProvider,
      app.velrivia.VelriviaFacade getVelrivia,
      com.melvinia.domain.usecase.SnoozeConversationsUseCase bulkSnoozeConversations,
      com.melvinia.domain.usecase.ConversationSetUseCase bulkRemoveSnooze,
      obmedex.ObmedexDialogPresenter obmedexDialogActionsDelegate,
      app.snooze.SnoozeBulkStateMapper conversationPreviewsDialogStateMapper,
      app.datetime.RelativeDateFormatter prettyDateFormatter,
      app.snooze.state.Contact obmedexDialogAnalytics,
      app.analytics.AnalyticsManager analyticsManager,
      net.melvinia.android.data.StateStore navStateProvider,
      com.melvinia.domain.usecase.NotificationPermissionUseCase shouldShowPermissionRationale,
      app.strings.StringProvider resources,
      conversations.ConversationListener userPermissionRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands back a null presenter. What the presenter contains depends entirely on how
    // the module uses each argument.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationsPresenter(getConversations, selectConversation, changeConversationStatus, changeConversationOwner, deleteConversation, selectFolder, view, dispatcher, navigator, infoProvider, getVelrivia, bulkSnoozeConversations, bulkRemoveSnooze, obmedexDialogActionsDelegate, conversationPreviewsDialogStateMapper, prettyDateFormatter, obmedexDialogAnalytics, analyticsManager, navStateProvider, shouldShowPermissionRationale, resources, userPermissionRepository));
  }

  @Override
  public conversations.ConversationsPresenter get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order and each value is cast as soon as it is fetched. For example, if viewProvider, the
    // seventh, yields something that is not a ConversationsViewContract, a ClassCastException is
    // thrown there. The remaining fifteen providers are then never called, and the module method
    // never runs.
    return provide(module, (conversations.previews.PreviewsLoader) getConversationsProvider.get(), (conversations.previews.NavStateRepository) selectConversationProvider.get(), (conversation.action.UpdateConversationStatus) changeConversationStatusProvider.get(), (conversation.action.ChangeAssigneeUseCase) changeConversationOwnerProvider.get(), (conversation.action.BulkUpdateConversations) deleteConversationProvider.get(), (app.mailbox.RealtimeSubscriber) selectFolderProvider.get(), (app.conversations.ConversationsViewContract) viewProvider.get(), (app.realtime.RealtimeActionListener) dispatcherProvider.get(), (app.navigation.ConversationNavigator) navigatorProvider.get(), (app.session4.SessionInfoProvider) infoProviderProvider.get(), (app.velrivia.VelriviaFacade) getVelriviaProvider.get(), (com.melvinia.domain.usecase.SnoozeConversationsUseCase) bulkSnoozeConversationsProvider.get(), (com.melvinia.domain.usecase.ConversationSetUseCase) bulkRemoveSnoozeProvider.get(), (obmedex.ObmedexDialogPresenter) obmedexDialogActionsDelegateProvider.get(), (app.snooze.SnoozeBulkStateMapper) conversationPreviewsDialogStateMapperProvider.get(), (app.datetime.RelativeDateFormatter) prettyDateFormatterProvider.get(), (app.snooze.state.Contact) obmedexDialogAnalyticsProvider.get(), (app.analytics.AnalyticsManager) analyticsManagerProvider.get(), (net.melvinia.android.data.StateStore) navStateProviderProvider.get(), (com.melvinia.domain.usecase.NotificationPermissionUseCase) shouldShowPermissionRationaleProvider.get(), (app.strings.StringProvider) resourcesProvider.get(), (conversations.ConversationListener) userPermissionRepositoryProvider.get());
  }
}
