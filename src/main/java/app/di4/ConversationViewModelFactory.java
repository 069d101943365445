/*
 * Adapts ConversationDetailsModule.provideConversationDetailsPresenter to Dagger's Factory
 * interface. get() resolves every stored Provider and forwards the values to the static proxy,
 * which calls the module and rejects a null result. The constructor, the fields, create, get, the
 * proxy and the module call all list the dependencies in one shared order, so adding or removing
 * one means editing each of those places at the same position. Several dependency types here are
 * ones that other factories in this package supply, such as ConversationNavigator,
 * ConversationTagsView and AttachmentDownloader.
 */
package app.di4;

import app.analytics.AnalyticsManager;
import app.analytics3.CsatAnalytics;
import app.analytics3.ProfileAnalytics;
import downloads.AttachmentDownloader;
import app.clipboard.ClipboardHelper;
import app.conversation.ConversationCarrouselLoader;
import app.conversation.ConversationFollowToggler;
import app.conversation.ConversationLoader;
import app.conversation.ConversationRefresher;
import app.conversation.ConversationStatusLoader;
import app.conversation.ConversationTagsLoader;
import app.conversation.ConversationThreadLoader;
import app.conversation.ConversationUrlBuilder;
import app.conversation.DeleteThreadUseCase;
import app.conversation.details.ConversationActionsView;
import app.conversation.details.ConversationDetailsPresenter;
import app.conversation.details.ConversationTagsView;
import conversations.ConversationListener;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.keys.FeatureFlagsRepository;
import app.navigation.ConversationNavigator;
import app.presentation.mapper.RatingUiMapper;
import app.presentation.mapper.TagUiMapper;
import app.realtime.RealtimeActionListener;
import app.session4.SessionInfoProvider;
import app.snooze.state.Contact;
import conversation.action.BulkUpdateConversations;
import conversation.action.ChangeAssigneeUseCase;
import conversation.action.UpdateConversationStatus;
import conversations.previews.NavStateRepository;
import net.melvinia.android.data.StateStore;
import usage.analytics.AnalyticsTracker;
import com.melvinia.domain.usecase.ConversationThreadUseCase;
import com.melvinia.domain.usecase.ConversationUseCase;
import com.melvinia.domain.usecase.FetchUseCase;
import com.melvinia.domain.usecase.GetConversationUseCase;
import com.melvinia.domain.usecase.SnoozeConversationUseCase;
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase;
import obmedex.ObmedexDialogPresenter;
import javax.inject.Provider;

/**
 * Supplies the ConversationDetailsPresenter from
 * ConversationDetailsModule.provideConversationDetailsPresenter, which takes thirty-six
 * dependencies. Each one is held as a javax.inject Provider and is resolved only inside get(), so
 * building this factory builds none of them.
 */
public final class ConversationViewModelFactory implements Factory<ConversationDetailsPresenter> {
  /**
   * Module instance that builds the presenter; get() passes it to the proxy as instance, and the
   * same module class also backs FolderFactory, AttachmentFactory and ThreadReaderFactory.
   */
  private final ConversationDetailsModule module;

  /**
   * First in the shared order; ConnectivityGateFactory is a Factory of this ConversationNavigator
   * type, built from MailboxesModule.
   */
  private final Provider<ConversationNavigator> navigatorProvider;

  private final Provider<RealtimeActionListener> realtimeActionListenerProvider;

  /**
   * Third dependency; ToggleThreadHiddenUseCase, a separate type, sits at position twenty-one.
   */
  private final Provider<DeleteThreadUseCase> deleteThreadUseCaseProvider;

  private final Provider<ConversationThreadLoader> threadLoaderProvider;

  private final Provider<ConversationCarrouselLoader> carrouselLoaderProvider;

  private final Provider<BulkUpdateConversations> bulkUpdateConversationsProvider;

  private final Provider<ConversationUrlBuilder> conversationUrlBuilderProvider;

  private final Provider<ConversationFollowToggler> followTogglerProvider;

  private final Provider<NavStateRepository> navStateRepositoryProvider;

  /**
   * Holds a Provider of SessionInfoProvider rather than a SessionInfoProvider; its get() yields
   * the tenth argument. RealtimeServiceFactory takes the same type.
   */
  private final Provider<SessionInfoProvider> sessionInfoProvider;

  private final Provider<ClipboardHelper> clipboardHelperProvider;

  /**
   * Twelfth dependency; FolderFactory supplies this ConversationTagsView type from the same module
   * class.
   */
  private final Provider<ConversationTagsView> tagsViewProvider;

  /**
   * Thirteenth in the order; AnalyticsTracker, ProfileAnalytics, CsatAnalytics and
   * AnalyticsManager are four distinct types here, each resolved by its own Provider.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ProfileAnalytics> profileAnalyticsProvider;

  /**
   * Fifteenth dependency; StateStore is also an input of RealtimeServiceFactory and
   * RealtimeSubscriptionFactory.
   */
  private final Provider<StateStore> stateStoreProvider;

  /**
   * Sixteenth dependency; AttachmentFactory supplies AttachmentDownloader from the same module
   * class with no further inputs.
   */
  private final Provider<AttachmentDownloader> attachmentDownloaderProvider;

  private final Provider<ConversationStatusLoader> statusLoaderProvider;

  private final Provider<UpdateConversationStatus> updateConversationStatusProvider;

  /**
   * Nineteenth dependency; ChangeAssigneeUseCase is a separate type from the
   * AssignConversationsUseCase that MailboxUseCaseModule returns.
   */
  private final Provider<ChangeAssigneeUseCase> changeAssigneeUseCaseProvider;

  private final Provider<ConversationRefresher> conversationRefresherProvider;

  private final Provider<ToggleThreadHiddenUseCase> toggleThreadHiddenUseCaseProvider;

  /**
   * Twenty-second dependency; ConversationUseCase, GetConversationUseCase and
   * ConversationThreadUseCase are separate parameters, so a swap among them compiles only if their
   * types are assignable to each other.
   */
  private final Provider<ConversationUseCase> conversationUseCaseProvider;

  /**
   * Twenty-third dependency; ConversationTagsLoader is separate from the ConversationTagsView at
   * position twelve, and both reach the presenter.
   */
  private final Provider<ConversationTagsLoader> tagsLoaderProvider;

  private final Provider<FetchUseCase> fetchUseCaseProvider;

  private final Provider<TagUiMapper> tagUiMapperProvider;

  private final Provider<RatingUiMapper> ratingUiMapperProvider;

  private final Provider<CsatAnalytics> csatAnalyticsProvider;

  /**
   * Twenty-eighth dependency; ConversationLoader, ConversationThreadLoader,
   * ConversationCarrouselLoader, ConversationStatusLoader and ConversationTagsLoader are five
   * separate loaders, each with its own Provider and position.
   */
  private final Provider<ConversationLoader> conversationLoaderProvider;

  private final Provider<GetConversationUseCase> getConversationUseCaseProvider;

  /**
   * Thirtieth dependency; its type SnoozeConversationUseCase is separate from
   * SnoozeConversationsUseCase, which NotificationUseCaseModule returns.
   */
  private final Provider<SnoozeConversationUseCase> snoozeConversationUseCaseProvider;

  private final Provider<ConversationThreadUseCase> conversationThreadUseCaseProvider;

  /**
   * Thirty-second dependency; the presenter receives this ObmedexDialogPresenter as an input, so
   * this Provider must be able to produce one before a ConversationDetailsPresenter can exist.
   */
  private final Provider<ObmedexDialogPresenter> obmedexDialogPresenterProvider;

  /**
   * Thirty-third dependency, of type Contact from the snooze state package.
   */
  private final Provider<Contact> contactProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Thirty-fifth dependency, resolved just before featureFlagsProvider, the last one.
   */
  private final Provider<ConversationListener> conversationListenerProvider;

  /**
   * Last in the shared order; a dependency appended after it must also be appended in the
   * constructor, get, create, the proxy and the module call.
   */
  private final Provider<FeatureFlagsRepository> featureFlagsProvider;

  /**
   * Assigns each argument to its field and does nothing else, so any Provider may be passed in
   * before the objects it supplies can be built; a null Provider is stored as is and only fails
   * when get() dereferences it.
   */
  public ConversationViewModelFactory(ConversationDetailsModule module,
      Provider<ConversationNavigator> navigatorProvider,
      Provider<RealtimeActionListener> realtimeActionListenerProvider,
      Provider<DeleteThreadUseCase> deleteThreadUseCaseProvider,
      Provider<ConversationThreadLoader> threadLoaderProvider,
      Provider<ConversationCarrouselLoader> carrouselLoaderProvider,
      Provider<BulkUpdateConversations> bulkUpdateConversationsProvider,
      Provider<ConversationUrlBuilder> conversationUrlBuilderProvider,
      Provider<ConversationFollowToggler> followTogglerProvider,
      Provider<NavStateRepository> navStateRepositoryProvider,
      Provider<SessionInfoProvider> sessionInfoProvider,
      Provider<ClipboardHelper> clipboardHelperProvider,
      Provider<ConversationTagsView> tagsViewProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ProfileAnalytics> profileAnalyticsProvider, Provider<StateStore> stateStoreProvider,
      Provider<AttachmentDownloader> attachmentDownloaderProvider,
      Provider<ConversationStatusLoader> statusLoaderProvider,
      Provider<UpdateConversationStatus> updateConversationStatusProvider,
      Provider<ChangeAssigneeUseCase> changeAssigneeUseCaseProvider,
      Provider<ConversationRefresher> conversationRefresherProvider,
      Provider<ToggleThreadHiddenUseCase> toggleThreadHiddenUseCaseProvider,
      Provider<ConversationUseCase> conversationUseCaseProvider,
      Provider<ConversationTagsLoader> tagsLoaderProvider,
      Provider<FetchUseCase> fetchUseCaseProvider, Provider<TagUiMapper> tagUiMapperProvider,
      Provider<RatingUiMapper> ratingUiMapperProvider,
      Provider<CsatAnalytics> csatAnalyticsProvider,
      Provider<ConversationLoader> conversationLoaderProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<SnoozeConversationUseCase> snoozeConversationUseCaseProvider,
      Provider<ConversationThreadUseCase> conversationThreadUseCaseProvider,
      Provider<ObmedexDialogPresenter> obmedexDialogPresenterProvider,
      Provider<Contact> contactProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConversationListener> conversationListenerProvider,
      Provider<FeatureFlagsRepository> featureFlagsProvider) {
    // A skipped assignment fails to compile, since every field is final and must be set here.
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.realtimeActionListenerProvider = realtimeActionListenerProvider;
    this.deleteThreadUseCaseProvider = deleteThreadUseCaseProvider;
    this.threadLoaderProvider = threadLoaderProvider;
    this.carrouselLoaderProvider = carrouselLoaderProvider;
    this.bulkUpdateConversationsProvider = bulkUpdateConversationsProvider;
    this.conversationUrlBuilderProvider = conversationUrlBuilderProvider;
    this.followTogglerProvider = followTogglerProvider;
    this.navStateRepositoryProvider = navStateRepositoryProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.clipboardHelperProvider = clipboardHelperProvider;
    this.tagsViewProvider = tagsViewProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.profileAnalyticsProvider = profileAnalyticsProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.attachmentDownloaderProvider = attachmentDownloaderProvider;
    this.statusLoaderProvider = statusLoaderProvider;
    this.updateConversationStatusProvider = updateConversationStatusProvider;
    this.changeAssigneeUseCaseProvider = changeAssigneeUseCaseProvider;
    this.conversationRefresherProvider = conversationRefresherProvider;
    this.toggleThreadHiddenUseCaseProvider = toggleThreadHiddenUseCaseProvider;
    this.conversationUseCaseProvider = conversationUseCaseProvider;
    this.tagsLoaderProvider = tagsLoaderProvider;
    this.fetchUseCaseProvider = fetchUseCaseProvider;
    this.tagUiMapperProvider = tagUiMapperProvider;
    this.ratingUiMapperProvider = ratingUiMapperProvider;
    this.csatAnalyticsProvider = csatAnalyticsProvider;
    this.conversationLoaderProvider = conversationLoaderProvider;
    this.getConversationUseCaseProvider = getConversationUseCaseProvider;
    this.snoozeConversationUseCaseProvider = snoozeConversationUseCaseProvider;
    this.conversationThreadUseCaseProvider = conversationThreadUseCaseProvider;
    this.obmedexDialogPresenterProvider = obmedexDialogPresenterProvider;
    this.contactProvider = contactProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.conversationListenerProvider = conversationListenerProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  /**
   * Resolves all thirty-six Providers left to right, as Java evaluates arguments, and passes them
   * to the proxy. If one throws, say tagsViewProvider in twelfth place, the first eleven have
   * already been resolved, the remaining twenty-four are never asked, and the module is not
   * called. Nothing is cached, so every call asks the module for a presenter again.
   */
  @Override
  public ConversationDetailsPresenter get() {
    // Each Provider.get() may build a fresh object or return a shared one; that choice belongs to
    // the binding behind the Provider, not to this class.
    return proxyProvideConversationViewModel(module, navigatorProvider.get(), realtimeActionListenerProvider.get(), deleteThreadUseCaseProvider.get(), threadLoaderProvider.get(), carrouselLoaderProvider.get(), bulkUpdateConversationsProvider.get(), conversationUrlBuilderProvider.get(), followTogglerProvider.get(), navStateRepositoryProvider.get(), sessionInfoProvider.get(), clipboardHelperProvider.get(), tagsViewProvider.get(), analyticsTrackerProvider.get(), profileAnalyticsProvider.get(), stateStoreProvider.get(), attachmentDownloaderProvider.get(), statusLoaderProvider.get(), updateConversationStatusProvider.get(), changeAssigneeUseCaseProvider.get(), conversationRefresherProvider.get(), toggleThreadHiddenUseCaseProvider.get(), conversationUseCaseProvider.get(), tagsLoaderProvider.get(), fetchUseCaseProvider.get(), tagUiMapperProvider.get(), ratingUiMapperProvider.get(), csatAnalyticsProvider.get(), conversationLoaderProvider.get(), getConversationUseCaseProvider.get(), snoozeConversationUseCaseProvider.get(), conversationThreadUseCaseProvider.get(), obmedexDialogPresenterProvider.get(), contactProvider.get(), analyticsManagerProvider.get(), conversationListenerProvider.get(), featureFlagsProvider.get());
  }

  /**
   * Static twin of the constructor; it takes the same arguments in the same order and returns a
   * new factory on each call.
   */
  public static ConversationViewModelFactory create(ConversationDetailsModule module,
      Provider<ConversationNavigator> navigatorProvider,
      Provider<RealtimeActionListener> realtimeActionListenerProvider,
      Provider<DeleteThreadUseCase> deleteThreadUseCaseProvider,
      Provider<ConversationThreadLoader> threadLoaderProvider,
      Provider<ConversationCarrouselLoader> carrouselLoaderProvider,
      Provider<BulkUpdateConversations> bulkUpdateConversationsProvider,
      Provider<ConversationUrlBuilder> conversationUrlBuilderProvider,
      Provider<ConversationFollowToggler> followTogglerProvider,
      Provider<NavStateRepository> navStateRepositoryProvider,
      Provider<SessionInfoProvider> sessionInfoProvider,
      Provider<ClipboardHelper> clipboardHelperProvider,
      Provider<ConversationTagsView> tagsViewProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ProfileAnalytics> profileAnalyticsProvider, Provider<StateStore> stateStoreProvider,
      Provider<AttachmentDownloader> attachmentDownloaderProvider,
      Provider<ConversationStatusLoader> statusLoaderProvider,
      Provider<UpdateConversationStatus> updateConversationStatusProvider,
      Provider<ChangeAssigneeUseCase> changeAssigneeUseCaseProvider,
      Provider<ConversationRefresher> conversationRefresherProvider,
      Provider<ToggleThreadHiddenUseCase> toggleThreadHiddenUseCaseProvider,
      Provider<ConversationUseCase> conversationUseCaseProvider,
      Provider<ConversationTagsLoader> tagsLoaderProvider,
      Provider<FetchUseCase> fetchUseCaseProvider, Provider<TagUiMapper> tagUiMapperProvider,
      Provider<RatingUiMapper> ratingUiMapperProvider,
      Provider<CsatAnalytics> csatAnalyticsProvider,
      Provider<ConversationLoader> conversationLoaderProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<SnoozeConversationUseCase> snoozeConversationUseCaseProvider,
      Provider<ConversationThreadUseCase> conversationThreadUseCaseProvider,
      Provider<ObmedexDialogPresenter> obmedexDialogPresenterProvider,
      Provider<Contact> contactProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConversationListener> conversationListenerProvider,
      Provider<FeatureFlagsRepository> featureFlagsProvider) {
    // Since all thirty-six parameter types differ, a position slip here or in the other lists
    // fails to compile unless one of the swapped types is assignable to the other.
    return new ConversationViewModelFactory(module, navigatorProvider, realtimeActionListenerProvider, deleteThreadUseCaseProvider, threadLoaderProvider, carrouselLoaderProvider, bulkUpdateConversationsProvider, conversationUrlBuilderProvider, followTogglerProvider, navStateRepositoryProvider, sessionInfoProvider, clipboardHelperProvider, tagsViewProvider, analyticsTrackerProvider, profileAnalyticsProvider, stateStoreProvider, attachmentDownloaderProvider, statusLoaderProvider, updateConversationStatusProvider, changeAssigneeUseCaseProvider, conversationRefresherProvider, toggleThreadHiddenUseCaseProvider, conversationUseCaseProvider, tagsLoaderProvider, fetchUseCaseProvider, tagUiMapperProvider, ratingUiMapperProvider, csatAnalyticsProvider, conversationLoaderProvider, getConversationUseCaseProvider, snoozeConversationUseCaseProvider, conversationThreadUseCaseProvider, obmedexDialogPresenterProvider, contactProvider, analyticsManagerProvider, conversationListenerProvider, featureFlagsProvider);
  }

  /**
   * Builds a presenter from values the caller has already resolved, skipping every Provider; being
   * static, it needs no factory instance, only the module. The arguments reach the module in
   * exactly the order received.
   */
  public static ConversationDetailsPresenter proxyProvideConversationViewModel(
      ConversationDetailsModule instance, ConversationNavigator navigator,
      RealtimeActionListener realtimeActionListener, DeleteThreadUseCase deleteThreadUseCase,
      ConversationThreadLoader threadLoader, ConversationCarrouselLoader carrouselLoader,
      BulkUpdateConversations bulkUpdateConversations,
      ConversationUrlBuilder conversationUrlBuilder, ConversationFollowToggler followToggler,
      NavStateRepository navStateRepository, SessionInfoProvider sessionInfo,
      ClipboardHelper clipboardHelper, ConversationTagsView tagsView,
      AnalyticsTracker analyticsTracker, ProfileAnalytics profileAnalytics, StateStore stateStore,
      AttachmentDownloader attachmentDownloader, ConversationStatusLoader statusLoader,
      UpdateConversationStatus updateConversationStatus,
      ChangeAssigneeUseCase changeAssigneeUseCase, ConversationRefresher conversationRefresher,
      ToggleThreadHiddenUseCase toggleThreadHiddenUseCase,
      ConversationUseCase conversationUseCase, ConversationTagsLoader tagsLoader,
      FetchUseCase fetchUseCase, TagUiMapper tagUiMapper, RatingUiMapper ratingUiMapper,
      CsatAnalytics csatAnalytics, ConversationLoader conversationLoader,
      GetConversationUseCase getConversationUseCase,
      SnoozeConversationUseCase snoozeConversationUseCase,
      ConversationThreadUseCase conversationThreadUseCase,
      ObmedexDialogPresenter obmedexDialogPresenter, Contact contact,
      AnalyticsManager analyticsManager, ConversationListener conversationListener,
      FeatureFlagsRepository featureFlags) {
    // checkNotNullFromProvides returns the presenter unchanged when it is non-null and throws
    // NullPointerException when the module returns null, so a caller of this method never receives
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationDetailsPresenter(navigator, realtimeActionListener, deleteThreadUseCase, threadLoader, carrouselLoader, bulkUpdateConversations, conversationUrlBuilder, followToggler, navStateRepository, sessionInfo, clipboardHelper, tagsView, analyticsTracker, profileAnalytics, stateStore, attachmentDownloader, statusLoader, updateConversationStatus, changeAssigneeUseCase, conversationRefresher, toggleThreadHiddenUseCase, conversationUseCase, tagsLoader, fetchUseCase, tagUiMapper, ratingUiMapper, csatAnalytics, conversationLoader, getConversationUseCase, snoozeConversationUseCase, conversationThreadUseCase, obmedexDialogPresenter, contact, analyticsManager, conversationListener, featureFlags));
  }
}
