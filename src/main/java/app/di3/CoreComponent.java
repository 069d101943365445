/*
 * Declares accessors only. Each takes no argument and returns one object: a network monitor,
 * conversation, thread and snooze use cases, analytics helpers, the database, strings, the session
 * store, the REST API factory and feature flags.
 */
package app.di3;

import com.melvinia.common.network.NetworkStateMonitor;
import com.melvinia.domain.usecase.ConversationSetUseCase;
import com.melvinia.domain.usecase.ConversationThreadUseCase;
import com.melvinia.domain.usecase.ConversationUseCase;
import com.melvinia.domain.usecase.GetConversationUseCase;
import com.melvinia.domain.usecase.SnoozeConversationUseCase;
import com.melvinia.domain.usecase.SnoozeConversationsUseCase;
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase;

import app.analytics3.CsatAnalytics;
import app.analytics3.LoginAnalytics;
import app.analytics3.ProfileAnalytics;
import app.storage.AppDatabase;
import app.datetime.RelativeDateFormatter;
import app.keys.FeatureFlagsRepository;
import conversations.ConversationListener;
import app.http.RestApiFactory;
import app.reporting.AnalyticsManager;
import app.strings.StringProvider;
import app.session3.SessionStore;
import app.snooze.state.Contact;
import app.snooze.state.SnoozeDialogStateMapper;
import app.snooze.SnoozeBulkStateMapper;
import obmedex.ObmedexDialogPresenter;
import usage.analytics.MelviNiaAnalyticsFacade;

/**
 * Base accessors inherited by AppComponent.
 */
public interface CoreComponent
{
    NetworkStateMonitor getNetworkMonitor();
    
    /**
     * Returns the singular SnoozeConversationUseCase; getSnoozeConversationsUseCase below returns
     * the plural type, a separate type.
     */
    SnoozeConversationUseCase getSnoozeConversationUseCase();
    
    /**
     * The declared return type is ConversationListener from the conversations package, whatever
     * the getter name says.
     */
    ConversationListener getUserPermissionRepository();
    
    LoginAnalytics getLoginAnalytics();
    
    FeatureFlagsRepository getFeatureFlagsRepository();
    
    ConversationSetUseCase getConversationSetUseCase();
    
    ConversationThreadUseCase getConversationThreadUseCase();
    
    AppDatabase getAppDatabase();
    
    ProfileAnalytics getProfileAnalytics();
    
    ToggleThreadHiddenUseCase getToggleThreadHiddenUseCase();
    
    RelativeDateFormatter getRelativeDateFormatter();
    
    SnoozeConversationsUseCase getSnoozeConversationsUseCase();
    
    SnoozeDialogStateMapper getSnoozeDialogStateMapper();
    
    StringProvider getStringProvider();
    
    SessionStore getSessionStore();
    
    AnalyticsManager getAnalyticsManager();
    
    SnoozeBulkStateMapper getSnoozeBulkStateMapper();
    
    CsatAnalytics getCsatAnalytics();
    
    /**
     * The declared return type is Contact from app.snooze.state.
     */
    Contact getObmedexDialogAnalytics();
    
    ObmedexDialogPresenter getObmedexDialogPresenter();
    
    ConversationUseCase getConversationUseCase();
    
    RestApiFactory getRestApiFactory();
    
    /**
     * Returns GetConversationUseCase, a different type from the ConversationUseCase that
     * getConversationUseCase returns.
     */
    GetConversationUseCase getGetConversationUseCase();
    
    MelviNiaAnalyticsFacade getMelviNiaAnalyticsFacade();
}
