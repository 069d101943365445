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
 * Base accessors inherited by AppComponent, where, as there, the declared return type identifies
 * each object rather than the method name.
 */
public interface CoreComponent
{
    NetworkStateMonitor getNetworkMonitor();
    
    /**
     * getFetchUseCase returns the single-conversation snooze use case, and getDispatcher returns
     * the plural one.
     */
    SnoozeConversationUseCase getFetchUseCase();
    
    ConversationListener getAccountStore();
    
    LoginAnalytics getCacheStore();
    
    FeatureFlagsRepository getSettingsStore();
    
    ConversationSetUseCase getCloseUseCase();
    
    ConversationThreadUseCase getDefaultUseCase();
    
    /**
     * getLogger returns the AppDatabase, and getApiClient further down returns the RestApiFactory.
     */
    AppDatabase getLogger();
    
    ProfileAnalytics getLocalCache();
    
    ToggleThreadHiddenUseCase getSessionUseCase();
    
    RelativeDateFormatter getRelativeDateFormatter();
    
    SnoozeConversationsUseCase getDispatcher();
    
    SnoozeDialogStateMapper getClock();
    
    StringProvider getResourceProvider();
    
    SessionStore getWorkerFactory();
    
    AnalyticsManager getEnvironment();
    
    SnoozeBulkStateMapper getPreferencesHolder();
    
    CsatAnalytics getStoreFactory();
    
    Contact getClockHelper();
    
    ObmedexDialogPresenter getJsonParser();
    
    ConversationUseCase getRetryPolicy();
    
    RestApiFactory getApiClient();
    
    /**
     * GetConversationUseCase comes from getUseCaseRunner, while ConversationUseCase comes from
     * getRetryPolicy.
     */
    GetConversationUseCase getUseCaseRunner();
    
    MelviNiaAnalyticsFacade getTaskScheduler();
}
