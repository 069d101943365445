package app.di3;

import com.melvinia.domain.usecase.FetchUseCase;
import com.melvinia.domain.usecase.NotificationPermissionUseCase;
import com.melvinia.domain.usecase.NotificationsEnabledUseCase;

import net.melvinia.android.common.notifications.MelviNiaFirebaseMessagingService;
import net.melvinia.android.common.notifications.NotificationDismissedReceiver;
import net.melvinia.android.data.StateStore;
import net.melvinia.android.domain.conversations.details.attachments.FileJobIntentService;
import net.melvinia.android.domain.velrivia.HuzzahsWorker;
import net.melvinia.android.domain.realtime.RealtimeJobIntentService;

import app.conversation.mapping.ConversationApiMapper;
import app.session2.FactorInfoFetcher;
import app.session2.LoginUseCase;
import app.session2.LogoutUseCase;
import app.session2.SamlConnectionLoader;
import app.session2.SessionRestorer;
import app.session2.SsoLogin;
import app.session2.TwoFactorLogin;
import app.beacon.BeaconHelper;
import app.clipboard.ClipboardHelper;
import app.conversationlist.ConversationListLoader;
import app.conversation.ConversationCarrouselLoader;
import app.conversation.ConversationFollowToggler;
import conversation.deeplink.ConversationLoader;
import app.conversation.ConversationRefresher;
import app.conversation.ConversationStatusLoader;
import app.conversation.ConversationTagsLoader;
import app.conversation.ConversationThreadLoader;
import app.conversation.ConversationUrlBuilder;
import app.conversation.DeleteThreadUseCase;
import app.conversation.LoadConversationUseCase;
import conversation.action.BulkUpdateConversations;
import conversation.action.ChangeAssigneeUseCase;
import conversation.action.UpdateConversationStatus;
import app.customer.CustomerConversations;
import app.dashboard.DashboardLoader;
import app.session.SessionRefresher;
import app.util.AndroidDateUtils;
import app.domain.ConversationSyncer;
import dashboard.folders.FolderTitleProvider;
import app.conversation.html.ConversationHtmlRenderer;
import app.conversation.html.HtmlEncoder;
import app.velrivia.VelriviaFacade;
import app.velrivia.VelriviaManager;
import app.broadcast.ForceLogoutHandler;
import conversations.previews.NavStateRepository;
import conversations.previews.PreviewsLoader;
import app.http.EnvironmentProvider;
import app.mailbox.FolderViewsLoader;
import app.mailbox.RealtimeSubscriber;
import app.realtime.RealtimeActionListener;
import app.session4.SessionInfoProvider;
import app.shortcuts.ShortcutHelper;
import app.conversation.ConversationDetailsLoader;
import usage.analytics.AnalyticsTracker;
import app.presentation.mapper.RatingUiMapper;
import app.presentation.mapper.TagUiMapper;

/**
 * Extends CoreComponent, so every core accessor is reachable here as well. Go by the declared
 * return type rather than the method name: getDatabase yields an HtmlEncoder and getApiService
 * yields an EnvironmentProvider.
 */
public interface AppComponent extends CoreComponent
{
    /**
     * These five entry points take already created receiver, service and worker objects and return
     * nothing.
     */
    void injectNotificationDismissedReceiver(final NotificationDismissedReceiver p0);
    
    void injectRealtimeService(final RealtimeJobIntentService p0);
    
    void injectFileService(final FileJobIntentService p0);
    
    void injectFirebaseService(final MelviNiaFirebaseMessagingService p0);
    
    void injectHuzzahsWorker(final HuzzahsWorker p0);
    
    /**
     * From here on each accessor returns one object, and its declared type, not its name, says
     * what that object is.
     */
    SessionInfoProvider getSearchRepository();
    
    ConversationUrlBuilder getConversationActions();
    
    RatingUiMapper getPreferences();
    
    HtmlEncoder getDatabase();
    
    CustomerConversations getSyncManager();
    
    ConversationApiMapper getAnalyticsTracker();
    
    AndroidDateUtils getMailboxRepository();
    
    ConversationFollowToggler getConversationsFilter();
    
    ConversationTagsLoader getConversationSearch();
    
    VelriviaFacade getThreadRepository();
    
    EnvironmentProvider getApiService();
    
    UpdateConversationStatus getTagRepository();
    
    ChangeAssigneeUseCase getTagUseCases();
    
    TwoFactorLogin getViewModelFactory();
    
    /**
     * getUserRepository returns the StateStore, and getTimelineRepository returns an
     * AnalyticsTracker.
     */
    StateStore getUserRepository();
    
    RealtimeSubscriber getSettingsRepository();
    
    AnalyticsTracker getTimelineRepository();
    
    BulkUpdateConversations getTagsAction();
    
    TagUiMapper getNetworkClient();
    
    /**
     * getReadUseCase gives the notification-permission use case, and getUserUseCase gives the
     * notifications-enabled one.
     */
    NotificationPermissionUseCase getReadUseCase();
    
    NotificationsEnabledUseCase getUserUseCase();
    
    /**
     * getConversationFilters returns LoadConversationUseCase, which is a different type from the
     * ConversationLoader returned further down.
     */
    LoadConversationUseCase getConversationFilters();
    
    app.session.DashboardLoader getInboxRepository();
    
    ShortcutHelper getCacheManager();
    
    DeleteThreadUseCase getConversationActionsSync();
    
    ConversationListLoader getNotifier();
    
    NavStateRepository getRealtimeClient();
    
    RealtimeActionListener getTrackingRepository();
    
    FactorInfoFetcher getActivityViewModel();
    
    SamlConnectionLoader getAccountViewModel();
    
    ConversationThreadLoader getConversationUpdater();
    
    ConversationRefresher getThreadUpdater();
    
    LogoutUseCase getDetailsViewModel();
    
    SessionRefresher getFolderRepository();
    
    ClipboardHelper getLocalStorage();
    
    FetchUseCase getMailboxUseCase();
    
    ConversationDetailsLoader getTeamRepository();
    
    /**
     * getMainViewModel returns LoginUseCase and getDetailsViewModel returns LogoutUseCase, and
     * these are separate types.
     */
    LoginUseCase getMainViewModel();
    
    FolderTitleProvider getSubscriptionRepository();
    
    DashboardLoader getAuthRepository();
    
    FolderViewsLoader getSearchUseCase();
    
    ForceLogoutHandler getPreferencesStore();
    
    ConversationSyncer getDraftRepository();
    
    VelriviaManager getThreadActions();
    
    BeaconHelper getMailboxActions();
    
    SessionRestorer getThreadViewModel();
    
    ConversationCarrouselLoader getConversationSync();
    
    PreviewsLoader getRealtimeRepository();
    
    ConversationHtmlRenderer getDatabaseHelper();
    
    SsoLogin getSearchViewModel();
    
    ConversationStatusLoader getSnoozeActions();
    
    /**
     * getConversationUseCase returns ConversationLoader, while the ConversationUseCase type itself
     * comes from CoreComponent.getRetryPolicy.
     */
    ConversationLoader getConversationUseCase();
}
