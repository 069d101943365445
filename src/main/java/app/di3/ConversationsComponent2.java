/*
 * Builds the object graph for the conversations screen and injects it into ConversationsActivity.
 * The builder needs a ConversationsModule and an AppComponent, and build() hands both to
 * ConversationsComponentImpl, whose constructor wires every provider in two passes before any
 * injection can happen. Most bindings are thin adapters that ask AppComponent again on each get().
 * The module-built objects (profile, upload, reachability, connectivity and the three presenters)
 * are wrapped in DoubleCheck, so each is created once per component and shared by everything that
 * depends on it. injectConversationsActivity then pulls the three presenters and the shortcut
 * helper into the activity.
 */
package app.di3;

import app.analytics.AnalyticsManager;
import app.beacon.BeaconHelper;
import conversations.ConversationsPresenter;
import app.datetime.RelativeDateFormatter;
import app.dashboard.DashboardLoader;
import dashboard.presentation.DashboardPresenter;
import app.di4.ConnectivityFactory;
import app.di4.ConversationsModule;
import app.di4.ConversationsPresenterFactory;
import app.di4.LoggerFactory;
import app.di4.ProfileFactory;
import app.di4.ReachabilityFactory;
import app.di4.UploadFactory;
import app.di4.WorkflowFactory;
import app.velrivia.VelriviaFacade;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import conversations.ConversationListener;
import app.mailbox.FolderViewsLoader;
import app.mailbox.RealtimeSubscriber;
import app.realtime.RealtimeActionListener;
import app.session.SessionRefresher;
import app.session4.SessionInfoProvider;
import app.snooze.SnoozeBulkStateMapper;
import app.snooze.state.Contact;
import app.strings.StringProvider;
import com.melvinia.common.network.NetworkStateMonitor;
import com.melvinia.domain.usecase.NotificationPermissionUseCase;
import conversation.action.BulkUpdateConversations;
import conversation.action.ChangeAssigneeUseCase;
import conversation.action.UpdateConversationStatus;
import conversations.previews.NavStateRepository;
import conversations.previews.PreviewsLoader;
import dashboard.folders.FolderTitleProvider;
import folder.FolderPresenter;
import net.melvinia.android.data.StateStore;
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity;
import obmedex.ObmedexDialogPresenter;

/**
 * Holds only the static builder entry point; the private constructor means no instance of this
 * outer class is ever made.
 */
public final class ConversationsComponent2 {
  private ConversationsComponent2() {
  }

  /**
   * Each call returns a new, empty Builder, so nothing set on one builder leaks into another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two required inputs. Setters may be called in any order and more than once, with
   * the last value winning. build() may be called repeatedly, and each call produces a separate
   * component with its own cached objects.
   */
  public static final class Builder {
    private ConversationsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(ConversationsModule module) {
      // A null module is rejected right here with a NullPointerException rather than later at
      // build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same eager null check as module(), so a missing AppComponent is reported at the call that
      // passed it.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ConversationsComponent build() {
      // If module() or appComponent() was never called, build() fails with an
      // IllegalStateException naming the missing type, before any provider is created.
      Preconditions.checkBuilderRequirement(module, ConversationsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The result is typed as the ConversationsComponent interface, so callers only reach
      // injectConversationsActivity and never the provider fields.
      return new ConversationsComponentImpl(module, appComponent);
    }
  }

  /**
   * Owns one provider per binding of the conversations screen. Provider fields are assigned only
   * inside initialize and initialize2 during construction and are never reassigned, so the graph
   * is fixed once the constructor returns.
   */
  private static final class ConversationsComponentImpl implements ConversationsComponent {
    private final ConversationsComponentImpl conversationsComponentImpl = this;

    private Provider<PreviewsLoader> previewsLoaderProvider;

    private Provider<NavStateRepository> navStateRepositoryProvider;

    private Provider<UpdateConversationStatus> updateConversationStatusProvider;

    private Provider<ChangeAssigneeUseCase> changeAssigneeUseCaseProvider;

    private Provider<BulkUpdateConversations> bulkUpdateConversationsProvider;

    private Provider<RealtimeSubscriber> realtimeSubscriberProvider;

    private Provider profileProvider;

    private Provider<RealtimeActionListener> realtimeActionListenerProvider;

    private Provider<BeaconHelper> beaconHelperProvider;

    private Provider uploadServiceProvider;

    private Provider<NetworkStateMonitor> networkStateMonitorProvider;

    private Provider reachabilityProvider;

    /**
     * One cached instance is given to both the conversations presenter factory and the workflow
     * factory, so both end up with the same connectivity object for this component.
     */
    private Provider connectivityProvider;

    private Provider<SessionInfoProvider> sessionInfoProviderProvider;

    private Provider<VelriviaFacade> velriviaFacadeProvider;

    private Provider<com.melvinia.domain.usecase.SnoozeConversationsUseCase> snoozeConversationsUseCaseProvider;

    private Provider<com.melvinia.domain.usecase.ConversationSetUseCase> conversationSetUseCaseProvider;

    private Provider<ObmedexDialogPresenter> obmedexDialogPresenterProvider;

    private Provider<SnoozeBulkStateMapper> snoozeBulkStateMapperProvider;

    private Provider<RelativeDateFormatter> relativeDateFormatterProvider;

    private Provider<Contact> contactProvider;

    private Provider<AnalyticsManager> analyticsManagerProvider;

    private Provider<StateStore> dataProvider;

    private Provider<NotificationPermissionUseCase> useCaseProvider;

    private Provider<StringProvider> stringProviderProvider;

    private Provider<ConversationListener> conversationListenerProvider;

    private Provider<ConversationsPresenter> conversationsPresenterProvider;

    private Provider<FolderTitleProvider> folderTitleProviderProvider;

    private Provider<FolderPresenter> folderPresenterProvider;

    private Provider<FolderViewsLoader> folderViewsLoaderProvider;

    private Provider<DashboardLoader> dashboardLoaderProvider;

    private Provider<SessionRefresher> sessionRefresherProvider;

    /**
     * The field name differs from its type: it yields the DashboardPresenter built by
     * WorkflowFactory, which the activity receives as its dashboard presenter.
     */
    private Provider<DashboardPresenter> workflowProvider;

    /**
     * Kept after construction only because injection asks AppComponent for the shortcut helper
     * directly; each adapter provider holds its own reference instead of using this field.
     */
    private final AppComponent appComponent;

    private ConversationsComponentImpl(ConversationsModule conversationsModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // initialize must run before initialize2. The second pass hands fields set by the first
      // (previewsLoaderProvider, connectivityProvider, realtimeSubscriberProvider and others) to
      // its factories, and reversing the calls would pass those factories null.
      initialize(conversationsModuleParam, appComponentParam);
      initialize2(conversationsModuleParam, appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ConversationsModule conversationsModuleParam,
        final AppComponent appComponentParam) {
      this.previewsLoaderProvider = new PreviewsLoaderProvider(appComponentParam);
      this.navStateRepositoryProvider = new NavStateRepositoryProvider(appComponentParam);
      this.updateConversationStatusProvider = new UpdateConversationStatusProvider(appComponentParam);
      this.changeAssigneeUseCaseProvider = new ChangeAssigneeUseCaseProvider(appComponentParam);
      this.bulkUpdateConversationsProvider = new BulkUpdateConversationsProvider(appComponentParam);
      this.realtimeSubscriberProvider = new RealtimeSubscriberProvider(appComponentParam);
      // DoubleCheck memoizes: the first get() calls the wrapped factory and later calls return
      // that same object, but only within this component instance.
      this.profileProvider = DoubleCheck.provider(ProfileFactory.create(conversationsModuleParam));
      this.realtimeActionListenerProvider = new RealtimeActionListenerProvider(appComponentParam);
      this.beaconHelperProvider = new BeaconHelperProvider(appComponentParam);
      // beaconHelperProvider is assigned on the line above because UploadFactory captures the
      // field's current value here; a later assignment would leave the factory holding null.
      this.uploadServiceProvider = DoubleCheck.provider(UploadFactory.create(conversationsModuleParam, beaconHelperProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.reachabilityProvider = DoubleCheck.provider(ReachabilityFactory.create(conversationsModuleParam));
      // Its factory takes the upload, network-monitor and reachability providers, so all three
      // fields are set on earlier lines. After the first get(), callers share the cached
      // connectivity object.
      this.connectivityProvider = DoubleCheck.provider(ConnectivityFactory.create(conversationsModuleParam, uploadServiceProvider, networkStateMonitorProvider, reachabilityProvider));
      this.sessionInfoProviderProvider = new SessionInfoProviderProvider(appComponentParam);
      this.velriviaFacadeProvider = new VelriviaFacadeProvider(appComponentParam);
      this.snoozeConversationsUseCaseProvider = new SnoozeConversationsUseCaseProvider(appComponentParam);
      this.conversationSetUseCaseProvider = new ConversationSetUseCaseProvider(appComponentParam);
      this.obmedexDialogPresenterProvider = new ObmedexDialogPresenterProvider(appComponentParam);
      this.snoozeBulkStateMapperProvider = new SnoozeBulkStateMapperProvider(appComponentParam);
      this.relativeDateFormatterProvider = new RelativeDateFormatterProvider(appComponentParam);
      this.contactProvider = new ContactProvider(appComponentParam);
      this.analyticsManagerProvider = new AnalyticsManagerProvider(appComponentParam);
      this.dataProvider = new DataProvider(appComponentParam);
      this.useCaseProvider = new UseCaseProvider(appComponentParam);
      this.stringProviderProvider = new StringProviderProvider(appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ConversationsModule conversationsModuleParam,
        final AppComponent appComponentParam) {
      // Assigned just before the presenter factory because it is that factory's last argument, and
      // the factory captures the value the field has at that moment.
      this.conversationListenerProvider = new ConversationListenerProvider(appComponentParam);
      // Takes the module plus twenty-two providers. BeaconHelper, upload, network monitor and
      // reachability are not passed directly; they reach the presenter only through
      // connectivityProvider. The presenter is built on the first get() and cached for this
      // component.
      this.conversationsPresenterProvider = DoubleCheck.provider(ConversationsPresenterFactory.create(conversationsModuleParam, previewsLoaderProvider, navStateRepositoryProvider, updateConversationStatusProvider, changeAssigneeUseCaseProvider, bulkUpdateConversationsProvider, realtimeSubscriberProvider, profileProvider, realtimeActionListenerProvider, connectivityProvider, sessionInfoProviderProvider, velriviaFacadeProvider, snoozeConversationsUseCaseProvider, conversationSetUseCaseProvider, obmedexDialogPresenterProvider, snoozeBulkStateMapperProvider, relativeDateFormatterProvider, contactProvider, analyticsManagerProvider, dataProvider, useCaseProvider, stringProviderProvider, conversationListenerProvider));
      this.folderTitleProviderProvider = new FolderTitleProviderProvider(appComponentParam);
      // LoggerFactory yields the FolderPresenter that is injected as the toolbar presenter; it is
      // cached like the other presenters.
      this.folderPresenterProvider = DoubleCheck.provider(LoggerFactory.create(conversationsModuleParam, folderTitleProviderProvider));
      this.folderViewsLoaderProvider = new FolderViewsLoaderProvider(appComponentParam);
      this.dashboardLoaderProvider = new DashboardLoaderProvider(appComponentParam);
      this.sessionRefresherProvider = new SessionRefresherProvider(appComponentParam);
      // Reuses the cached connectivity and the same realtimeSubscriberProvider adapter as the
      // conversations presenter. Folder views, dashboard loader and session refresher come from
      // AppComponent adapters created on the three lines above.
      this.workflowProvider = DoubleCheck.provider(WorkflowFactory.create(conversationsModuleParam, connectivityProvider, folderViewsLoaderProvider, dashboardLoaderProvider, realtimeSubscriberProvider, sessionRefresherProvider));
    }

    /**
     * The injection order is also the order of first construction. The conversations presenter
     * comes first and, if its factory asks for it, builds the connectivity chain. The folder
     * presenter follows, then the dashboard presenter, which gets the already cached connectivity.
     * A second activity injected through the same component receives the same three presenter
     * instances.
     */
    private ConversationsActivity injectConversationsActivity2(ConversationsActivity instance) {
      net.melvinia.android.domain.mailboxes.view.ConversationsActivityMembersInjector.injectConversationsPresenter(instance, conversationsPresenterProvider.get());
      net.melvinia.android.domain.mailboxes.view.ConversationsActivityMembersInjector.injectToolbarPresenter(instance, folderPresenterProvider.get());
      net.melvinia.android.domain.mailboxes.view.ConversationsActivityMembersInjector.injectDashboardPresenter(instance, workflowProvider.get());
      // The shortcut helper bypasses any provider: AppComponent is asked on every injection, and a
      // null result throws a NullPointerException before it reaches the activity.
      net.melvinia.android.domain.mailboxes.view.ConversationsActivityMembersInjector.injectShortcutHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getShortcutHelper()));
      return instance;
    }

    @Override
    public void injectConversationsActivity(ConversationsActivity activity) {
      injectConversationsActivity2(activity);
    }

    /**
     * Serves PreviewsLoader from getPreviewsLoader(). Nothing is cached here: each get() asks
     * AppComponent again, so whether callers share one instance is decided by AppComponent.
     */
    private static final class PreviewsLoaderProvider implements Provider<PreviewsLoader> {
      private final AppComponent appComponent;

      PreviewsLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PreviewsLoader get() {
        // checkNotNullFromComponent turns a null from AppComponent into a NullPointerException
        // here, so a consumer of this provider never receives null.
        return Preconditions.checkNotNullFromComponent(appComponent.getPreviewsLoader());
      }
    }

    /**
     * NavStateRepository is served by getNavStateRepository(), with the same per-call lookup.
     */
    private static final class NavStateRepositoryProvider implements Provider<NavStateRepository> {
      private final AppComponent appComponent;

      NavStateRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NavStateRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNavStateRepository());
      }
    }

    /**
     * UpdateConversationStatus is served by getUpdateConversationStatus().
     */
    private static final class UpdateConversationStatusProvider implements Provider<UpdateConversationStatus> {
      private final AppComponent appComponent;

      UpdateConversationStatusProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UpdateConversationStatus get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUpdateConversationStatus());
      }
    }

    /**
     * ChangeAssigneeUseCase is served by getChangeAssigneeUseCase().
     */
    private static final class ChangeAssigneeUseCaseProvider implements Provider<ChangeAssigneeUseCase> {
      private final AppComponent appComponent;

      ChangeAssigneeUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ChangeAssigneeUseCase get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getChangeAssigneeUseCase());
      }
    }

    /**
     * BulkUpdateConversations is served by getBulkUpdateConversations().
     */
    private static final class BulkUpdateConversationsProvider implements Provider<BulkUpdateConversations> {
      private final AppComponent appComponent;

      BulkUpdateConversationsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BulkUpdateConversations get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getBulkUpdateConversations());
      }
    }

    /**
     * RealtimeSubscriber is served by getRealtimeSubscriber(). The same adapter feeds both the
     * presenter and the workflow.
     */
    private static final class RealtimeSubscriberProvider implements Provider<RealtimeSubscriber> {
      private final AppComponent appComponent;

      RealtimeSubscriberProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RealtimeSubscriber get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getRealtimeSubscriber());
      }
    }

    /**
     * RealtimeActionListener is served by getRealtimeActionListener().
     */
    private static final class RealtimeActionListenerProvider implements Provider<RealtimeActionListener> {
      private final AppComponent appComponent;

      RealtimeActionListenerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RealtimeActionListener get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getRealtimeActionListener());
      }
    }

    /**
     * BeaconHelper is served by getBeaconHelper(). It is the first input of the upload chain.
     */
    private static final class BeaconHelperProvider implements Provider<BeaconHelper> {
      private final AppComponent appComponent;

      BeaconHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BeaconHelper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getBeaconHelper());
      }
    }

    /**
     * NetworkStateMonitor comes from getNetworkMonitor() and is fetched again on every get(). Only
     * connectivityProvider consumes it in this component.
     */
    private static final class NetworkStateMonitorProvider implements Provider<NetworkStateMonitor> {
      private final AppComponent appComponent;

      NetworkStateMonitorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NetworkStateMonitor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNetworkMonitor());
      }
    }

    /**
     * SessionInfoProvider is served by getSessionInfoProvider().
     */
    private static final class SessionInfoProviderProvider implements Provider<SessionInfoProvider> {
      private final AppComponent appComponent;

      SessionInfoProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionInfoProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionInfoProvider());
      }
    }

    /**
     * VelriviaFacade is served by getVelriviaFacade().
     */
    private static final class VelriviaFacadeProvider implements Provider<VelriviaFacade> {
      private final AppComponent appComponent;

      VelriviaFacadeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VelriviaFacade get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getVelriviaFacade());
      }
    }

    /**
     * SnoozeConversationsUseCase is served by getSnoozeConversationsUseCase().
     */
    private static final class SnoozeConversationsUseCaseProvider implements Provider<com.melvinia.domain.usecase.SnoozeConversationsUseCase> {
      private final AppComponent appComponent;

      SnoozeConversationsUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.melvinia.domain.usecase.SnoozeConversationsUseCase get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSnoozeConversationsUseCase());
      }
    }

    /**
     * ConversationSetUseCase is served by getConversationSetUseCase().
     */
    private static final class ConversationSetUseCaseProvider implements Provider<com.melvinia.domain.usecase.ConversationSetUseCase> {
      private final AppComponent appComponent;

      ConversationSetUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.melvinia.domain.usecase.ConversationSetUseCase get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getConversationSetUseCase());
      }
    }

    /**
     * ObmedexDialogPresenter is served by getObmedexDialogPresenter().
     */
    private static final class ObmedexDialogPresenterProvider implements Provider<ObmedexDialogPresenter> {
      private final AppComponent appComponent;

      ObmedexDialogPresenterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ObmedexDialogPresenter get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getObmedexDialogPresenter());
      }
    }

    /**
     * SnoozeBulkStateMapper is served by getSnoozeBulkStateMapper().
     */
    private static final class SnoozeBulkStateMapperProvider implements Provider<SnoozeBulkStateMapper> {
      private final AppComponent appComponent;

      SnoozeBulkStateMapperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SnoozeBulkStateMapper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSnoozeBulkStateMapper());
      }
    }

    /**
     * RelativeDateFormatter is served by getRelativeDateFormatter() with no caching; only the
     * conversations presenter factory receives this adapter.
     */
    private static final class RelativeDateFormatterProvider implements Provider<RelativeDateFormatter> {
      private final AppComponent appComponent;

      RelativeDateFormatterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RelativeDateFormatter get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getRelativeDateFormatter());
      }
    }

    /**
     * Contact is served by getObmedexDialogAnalytics().
     */
    private static final class ContactProvider implements Provider<Contact> {
      private final AppComponent appComponent;

      ContactProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Contact get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getObmedexDialogAnalytics());
      }
    }

    /**
     * AnalyticsManager is served by getAnalyticsManager().
     */
    private static final class AnalyticsManagerProvider implements Provider<AnalyticsManager> {
      private final AppComponent appComponent;

      AnalyticsManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsManager());
      }
    }

    /**
     * The StateStore binding comes from getStateStore(). The field holding this adapter is
     * named dataProvider.
     */
    private static final class DataProvider implements Provider<StateStore> {
      private final AppComponent appComponent;

      DataProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StateStore get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStateStore());
      }
    }

    /**
     * StringProvider is served by getStringProvider().
     */
    private static final class StringProviderProvider implements Provider<StringProvider> {
      private final AppComponent appComponent;

      StringProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StringProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }

    /**
     * ConversationListener is served by getUserPermissionRepository().
     */
    private static final class ConversationListenerProvider implements Provider<ConversationListener> {
      private final AppComponent appComponent;

      ConversationListenerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationListener get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserPermissionRepository());
      }
    }

    /**
     * FolderTitleProvider is served by getFolderTitleProvider(). It is the only input besides
     * the module for the toolbar presenter.
     */
    private static final class FolderTitleProviderProvider implements Provider<FolderTitleProvider> {
      private final AppComponent appComponent;

      FolderTitleProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FolderTitleProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getFolderTitleProvider());
      }
    }

    /**
     * FolderViewsLoader is served by getFolderViewsLoader().
     */
    private static final class FolderViewsLoaderProvider implements Provider<FolderViewsLoader> {
      private final AppComponent appComponent;

      FolderViewsLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FolderViewsLoader get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getFolderViewsLoader());
      }
    }

    /**
     * DashboardLoader is served by getDashboardLoader().
     */
    private static final class DashboardLoaderProvider implements Provider<DashboardLoader> {
      private final AppComponent appComponent;

      DashboardLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DashboardLoader get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDashboardLoader());
      }
    }

    /**
     * SessionRefresher is served by getSessionRefresher().
     */
    private static final class SessionRefresherProvider implements Provider<SessionRefresher> {
      private final AppComponent appComponent;

      SessionRefresherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionRefresher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionRefresher());
      }
    }

    /**
     * NotificationPermissionUseCase is served by getNotificationPermissionUseCase(). It is stored
     * in the field named useCaseProvider.
     */
    private static final class UseCaseProvider implements Provider<NotificationPermissionUseCase> {
      private final AppComponent appComponent;

      UseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NotificationPermissionUseCase get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNotificationPermissionUseCase());
      }
    }
  }
}
