/*
 * Declares the application-level dependency component. It has two kinds of members. The inject
 * methods receive an existing object and fill in its dependencies, and the parameterless getters
 * return ready objects for code that asks for them directly. Because it extends CoreComponent, a
 * single AppComponent reference reaches both its own accessors and the core ones. Its members take
 * no part in each other's calls and need no call order.
 */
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
 * Extends CoreComponent, so every core accessor is reachable here as well.
 */
public interface AppComponent extends CoreComponent
{
    /**
     * These five inject methods return nothing and take the object to fill. They are the only
     * members of this interface or CoreComponent that take a parameter, so they are how objects
     * created outside the component receive dependencies.
     */
    void injectNotificationDismissedReceiver(final NotificationDismissedReceiver receiver);
    
    void injectRealtimeService(final RealtimeJobIntentService service);
    
    void injectFileService(final FileJobIntentService service);
    
    void injectFirebaseService(final MelviNiaFirebaseMessagingService service);
    
    void injectHuzzahsWorker(final HuzzahsWorker worker);
    
    /**
     * From here on each accessor returns one object.
     */
    SessionInfoProvider getSessionInfoProvider();
    
    ConversationUrlBuilder getConversationUrlBuilder();
    
    RatingUiMapper getRatingUiMapper();
    
    HtmlEncoder getHtmlEncoder();
    
    CustomerConversations getCustomerConversations();
    
    ConversationApiMapper getConversationApiMapper();
    
    AndroidDateUtils getAndroidDateUtils();
    
    ConversationFollowToggler getConversationFollowToggler();
    
    ConversationTagsLoader getConversationTagsLoader();
    
    VelriviaFacade getVelriviaFacade();
    
    EnvironmentProvider getEnvironmentProvider();
    
    UpdateConversationStatus getUpdateConversationStatus();
    
    ChangeAssigneeUseCase getChangeAssigneeUseCase();
    
    /**
     * The login-related accessors, TwoFactorLogin, FactorInfoFetcher, SamlConnectionLoader,
     * LogoutUseCase, LoginUseCase, SessionRestorer and SsoLogin, all return types from
     * app.session2. SessionRefresher, SessionInfoProvider and the mailboxes loader come from other
     * session packages.
     */
    TwoFactorLogin getTwoFactorLogin();
    
    StateStore getStateStore();
    
    RealtimeSubscriber getRealtimeSubscriber();
    
    AnalyticsTracker getAnalyticsTracker();
    
    BulkUpdateConversations getBulkUpdateConversations();
    
    TagUiMapper getTagUiMapper();
    
    /**
     * These two accessors and getFetchUseCase return types from com.melvinia.domain.usecase, the
     * package that also supplies most use cases in CoreComponent.
     */
    NotificationPermissionUseCase getNotificationPermissionUseCase();
    
    NotificationsEnabledUseCase getNotificationsEnabledUseCase();
    
    LoadConversationUseCase getLoadConversationUseCase();
    
    /**
     * Written fully qualified because this DashboardLoader, from app.session, is a different type
     * from the imported app.dashboard.DashboardLoader that getDashboardLoader returns.
     */
    app.session.DashboardLoader getMailboxesLoader();
    
    ShortcutHelper getShortcutHelper();
    
    DeleteThreadUseCase getDeleteThreadUseCase();
    
    ConversationListLoader getConversationListLoader();
    
    NavStateRepository getNavStateRepository();
    
    RealtimeActionListener getRealtimeActionListener();
    
    FactorInfoFetcher getFactorInfoFetcher();
    
    SamlConnectionLoader getSamlConnectionLoader();
    
    ConversationThreadLoader getConversationThreadLoader();
    
    ConversationRefresher getConversationRefresher();
    
    LogoutUseCase getLogoutUseCase();
    
    SessionRefresher getSessionRefresher();
    
    ClipboardHelper getClipboardHelper();
    
    FetchUseCase getFetchUseCase();
    
    ConversationDetailsLoader getConversationDetailsLoader();
    
    LoginUseCase getLoginUseCase();
    
    FolderTitleProvider getFolderTitleProvider();
    
    /**
     * Returns app.dashboard.DashboardLoader, not the app.session type that getMailboxesLoader
     * returns.
     */
    DashboardLoader getDashboardLoader();
    
    FolderViewsLoader getFolderViewsLoader();
    
    ForceLogoutHandler getForceLogoutHandler();
    
    ConversationSyncer getConversationSyncer();
    
    VelriviaManager getVelriviaManager();
    
    BeaconHelper getBeaconHelper();
    
    SessionRestorer getSessionRestorer();
    
    ConversationCarrouselLoader getConversationCarrouselLoader();
    
    PreviewsLoader getPreviewsLoader();
    
    ConversationHtmlRenderer getConversationHtmlRenderer();
    
    SsoLogin getSsoLogin();
    
    ConversationStatusLoader getConversationStatusLoader();
    
    /**
     * The type comes from conversation.deeplink, outside the app package tree, unlike the other
     * conversation loaders above.
     */
    ConversationLoader getConversationLoader();
}
