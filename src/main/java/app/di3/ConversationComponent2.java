/*
 * Builds, with Dagger's runtime helpers, the object graph for the conversation details screen and
 * injects it into a ConversationDetailsActivity or a ConversationsCarrouselFragment. A Builder
 * collects a ConversationDetailsModule and an AppComponent, and build turns both into one
 * ConversationComponentImpl. That constructor fills raw Provider fields in two passes. Some fields
 * are thin wrappers that call an AppComponent getter on every get(). Others are module factories
 * wrapped in DoubleCheck, so each yields one instance per component. The two public inject methods
 * then read the navigator, presenter and details view from those providers, and the first get() on
 * each creates it and whatever it depends on.
 */
package app.di3;

import app.analytics3.CsatAnalytics;
import app.analytics3.ProfileAnalytics;
import app.beacon.BeaconHelper;
import app.conversation.ConversationCarrouselLoader;
import app.conversation.ConversationFollowToggler;
import app.conversation.ConversationLoader;
import app.conversation.ConversationRefresher;
import app.conversation.ConversationStatusLoader;
import app.conversation.ConversationTagsLoader;
import app.conversation.ConversationThreadLoader;
import app.conversation.ConversationUrlBuilder;
import app.conversation.DeleteThreadUseCase;
import app.conversation.LoadConversationUseCase;
import app.conversation.details.ConversationActionsView;
import app.conversation.details.ConversationDetailsPresenter;
import app.conversation.details.ConversationDetailsView;
import app.di4.AttachmentFactory;
import app.di4.ConversationDetailsModule;
import app.di4.ConversationDetailsViewStateMapperFactory;
import app.di4.ConversationViewModelFactory;
import app.di4.FolderFactory;
import app.di4.ProvideConversationDetailsViewFactory;
import app.di4.ProvideConversationNavigatorFactory;
import app.di4.ProvideSnackbarDisplayerFactory;
import app.di4.ThreadReaderFactory;
import app.keys.FeatureFlagsRepository;
import app.navigation.ActivityNavigator;
import app.presentation.mapper.RatingUiMapper;
import app.presentation.mapper.TagUiMapper;
import app.realtime.RealtimeActionListener;
import app.session4.SessionInfoProvider;
import app.snooze.state.Contact;
import app.snooze.state.SnoozeDialogStateMapper;
import com.melvinia.common.network.NetworkStateMonitor;
import com.melvinia.domain.usecase.ConversationThreadUseCase;
import com.melvinia.domain.usecase.ConversationUseCase;
import com.melvinia.domain.usecase.FetchUseCase;
import com.melvinia.domain.usecase.GetConversationUseCase;
import com.melvinia.domain.usecase.SnoozeConversationUseCase;
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase;
import conversation.action.BulkUpdateConversations;
import conversation.action.ChangeAssigneeUseCase;
import conversation.action.UpdateConversationStatus;
import conversations.previews.NavStateRepository;
import net.melvinia.android.data.StateStore;
import net.melvinia.android.domain.conversations.details.view.CarrouselInjector;
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity;
import net.melvinia.android.domain.conversations.details.view.ConversationsCarrouselFragment;
import net.melvinia.android.domain.conversations.details.view.DetailsInjector;
import obmedex.ObmedexDialogPresenter;
import usage.analytics.AnalyticsTracker;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import conversations.ConversationListener;
import app.reporting.AnalyticsManager;
import app.customer.CustomerConversations;
import app.conversation.mapping.ConversationApiMapper;
import app.clipboard.ClipboardHelper;

/**
 * Only holds the Builder and the implementation. The private constructor means the static
 * builder() method is the only way in.
 */
public final class ConversationComponent2 {
  private ConversationComponent2() {}

  /**
   * Each call returns a new, empty Builder, so two callers never share setter state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both setters must be called before build, in either order. Calling a setter again replaces the
   * earlier value.
   */
  public static final class Builder {
    /**
     * Despite its name, this holds the ConversationDetailsModule passed to setConversationModule,
     * not an AppComponent.
     */
    private ConversationDetailsModule appComponent;

    /**
     * Holds the AppComponent from setAppComponent. The implementation forwards every non-module
     * dependency to this object.
     */
    private AppComponent appComponent2;

    private Builder() {}

    /**
     * A null argument is rejected here with a NullPointerException, so build never sees a null it
     * did not check. The Builder is returned for chaining.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent2 = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException naming the missing class if either
     * setter was skipped. Each call constructs a new implementation, so DoubleCheck-held objects
     * such as the presenter are never shared between two built components, even when both come
     * from the same Builder.
     */
    public ConversationComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, ConversationDetailsModule.class);
      Preconditions.checkBuilderRequirement(appComponent2, AppComponent.class);
      return new ConversationComponentImpl(appComponent, appComponent2);
    }

    /**
     * Rejects null with a NullPointerException. The module is later passed as the first argument
     * to every module factory in the implementation.
     */
    public Builder setConversationModule(ConversationDetailsModule conversationModule) {
      this.appComponent = Preconditions.checkNotNull(conversationModule);
      return this;
    }
  }

  /**
   * Every field is a raw Provider, so nothing below is type-checked at compile time. Types are
   * only asserted where the inject methods cast the result of get(). A field wrapped in
   * DoubleCheck caches its first result for the life of this object. A plain wrapper asks the
   * AppComponent again on each get().
   */
  private static final class ConversationComponentImpl implements ConversationComponent {
    /**
     * Yields a BeaconHelper from the AppComponent. Its only use here is as the input to the
     * navigator factory.
     */
    private Provider beaconHelperProvider;

    /**
     * Memoized through DoubleCheck. The activity injection casts its value to ActivityNavigator,
     * and detailsRouterProvider is built on top of it.
     */
    private Provider navigatorProvider;

    /**
     * Forwards to getNetworkMonitor. It is one of the three inputs to detailsRouterProvider.
     */
    private Provider networkStateMonitorProvider;

    /**
     * One instance per component, produced by the snackbar-displayer factory for conversation
     * details from the module alone.
     */
    private Provider detailsSettingsProvider;

    /**
     * From this field down to featureFlagsRepositoryProvider, the fields are declared in the same
     * order that ConversationViewModelFactory.create takes them. This makes a positional mismatch
     * in that long call easier to spot.
     */
    private Provider detailsRouterProvider;

    /**
     * Shared by two graphs: it is passed to both the view model factory and the details view
     * factory. Each get() asks the AppComponent again.
     */
    private Provider realtimeActionListenerProvider;

    private Provider deleteThreadUseCaseProvider;

    private Provider conversationThreadLoaderProvider;

    private Provider conversationCarrouselLoaderProvider;

    private Provider bulkUpdateConversationsProvider;

    private Provider conversationUrlBuilderProvider;

    private Provider conversationFollowTogglerProvider;

    /**
     * Like realtimeActionListenerProvider, this is handed to both the view model factory and the
     * details view factory.
     */
    private Provider navStateRepositoryProvider;

    private Provider sessionInfoProviderProvider;

    private Provider clipboardHelperProvider;

    private Provider folderProvider;

    /**
     * Feeds the view model. The carrousel injection calls getAnalyticsTracker directly instead of
     * going through this provider.
     */
    private Provider analyticsTrackerProvider;

    private Provider profileAnalyticsProvider;

    private Provider stateStoreProvider;

    private Provider attachmentProvider;

    private Provider conversationStatusLoaderProvider;

    private Provider updateConversationStatusProvider;

    private Provider changeAssigneeUseCaseProvider;

    private Provider conversationRefresherProvider;

    private Provider toggleThreadHiddenUseCaseProvider;

    private Provider conversationUseCaseProvider;

    private Provider conversationTagsLoaderProvider;

    private Provider fetchUseCaseProvider;

    private Provider tagUiMapperProvider;

    private Provider ratingUiMapperProvider;

    private Provider csatAnalyticsProvider;

    /**
     * Holds a DraftProvider, which builds its ConversationLoader from Koin instead of from the
     * AppComponent.
     */
    private Provider conversationLoaderProvider;

    private Provider getConversationUseCaseProvider;

    private Provider snoozeConversationUseCaseProvider;

    private Provider conversationThreadUseCaseProvider;

    private Provider obmedexDialogPresenterProvider;

    /**
     * Typed as Contact, but its value comes from the AppComponent's getObmedexDialogAnalytics
     * getter.
     */
    private Provider contactProvider;

    private Provider analyticsManagerProvider;

    /**
     * Typed as ConversationListener, but its value comes from getUserPermissionRepository.
     */
    private Provider conversationListenerProvider;

    private Provider featureFlagsRepositoryProvider;

    /**
     * Memoized view model built from the module and thirty-six providers. The activity injection
     * casts its value to ConversationDetailsPresenter, so every activity injected by this
     * component gets the same instance.
     */
    private Provider conversationActionsViewProvider;

    /**
     * This field and the next three feed only the details view chain. They are assigned after the
     * view model in the second initializer.
     */
    private Provider loadConversationUseCaseProvider;

    private Provider customerConversationsProvider;

    private Provider conversationApiMapperProvider;

    private Provider snoozeDialogStateMapperProvider;

    /**
     * One mapper per component, built from conversationApiMapperProvider and
     * snoozeDialogStateMapperProvider.
     */
    private Provider detailsViewStateMapperProvider;

    /**
     * Memoized details view. The carrousel fragment injection casts its value to
     * ConversationDetailsView.
     */
    private Provider conversationDetailsViewProvider;

    private final ConversationComponentImpl self = this;

    /**
     * Set before either initializer runs. The wrapper providers keep their own reference, passed
     * in as the parameter.
     */
    private final AppComponent appComponent;

    private ConversationComponentImpl(ConversationDetailsModule conversationModuleParam,
        AppComponent appComponentParam) {
      // This is stored for the inject methods, which read getStateStore and
      // getAnalyticsTracker directly; the initializers use the parameter instead.
      this.appComponent = appComponentParam;

      // Must run first. The second pass passes detailsRouterProvider and most other fields
      // assigned here into the view model and details view factories. If the order were reversed,
      // those factories would be handed null fields.
      initializeFirstProviders(conversationModuleParam, appComponentParam);

      // Runs last because its two composite factories read fields from both passes.
      initializeSecondProviders(conversationModuleParam, appComponentParam);
    }

    /**
     * Assignment order matters inside this method too. A DoubleCheck factory reads the provider
     * fields at the moment it is created, so each one must come after the fields it takes.
     */
    private void initializeFirstProviders(ConversationDetailsModule conversationModuleParam,
        final AppComponent appComponentParam) {
      // Assigned first because the navigator factory on the next line takes it as an argument.
      this.beaconHelperProvider = new SessionProvider(appComponentParam);
      // DoubleCheck makes the navigator a single lazily created instance for this component.
      this.navigatorProvider = DoubleCheck.provider(ThreadReaderFactory.create(conversationModuleParam, beaconHelperProvider));
      this.networkStateMonitorProvider = new NetworkStateMonitorProvider(appComponentParam);
      this.detailsSettingsProvider = DoubleCheck.provider(ProvideSnackbarDisplayerFactory.ForConversationDetails.create(conversationModuleParam));
      // Depends on navigatorProvider, networkStateMonitorProvider and detailsSettingsProvider, all
      // assigned on the lines above. Moving this line earlier would pass null providers.
      this.detailsRouterProvider = DoubleCheck.provider(ProvideConversationNavigatorFactory.ForConversationDetails.create(conversationModuleParam, navigatorProvider, networkStateMonitorProvider, detailsSettingsProvider));
      // The wrappers from here on only keep the AppComponent reference. Nothing is fetched until
      // get() is called.
      this.realtimeActionListenerProvider = new AccountRepositoryProvider(appComponentParam);
      this.deleteThreadUseCaseProvider = new ThreadRepositoryProvider(appComponentParam);
      this.conversationThreadLoaderProvider = new MailboxRepositoryProvider(appComponentParam);
      this.conversationCarrouselLoaderProvider = new CustomerRepositoryProvider(appComponentParam);
      this.bulkUpdateConversationsProvider = new TagRepositoryProvider(appComponentParam);
      this.conversationUrlBuilderProvider = new AttachmentRepositoryProvider(appComponentParam);
      this.conversationFollowTogglerProvider = new FolderRepositoryProvider(appComponentParam);
      this.navStateRepositoryProvider = new PreferencesStoreProvider(appComponentParam);
      this.sessionInfoProviderProvider = new AnalyticsProvider(appComponentParam);
      this.clipboardHelperProvider = new LoggerProvider(appComponentParam);
      // Module factory wrapped in DoubleCheck, so one folder object serves the whole component.
      this.folderProvider = DoubleCheck.provider(FolderFactory.create(conversationModuleParam));
      this.analyticsTrackerProvider = new AppDataProvider(appComponentParam);
      this.profileAnalyticsProvider = new StorageProvider(appComponentParam);
      this.stateStoreProvider = new SettingsStoreProvider(appComponentParam);
      // Same pattern as folderProvider: built from the module, cached after the first get().
      this.attachmentProvider = DoubleCheck.provider(AttachmentFactory.create(conversationModuleParam));
      this.conversationStatusLoaderProvider = new ProfileRepositoryProvider(appComponentParam);
      this.updateConversationStatusProvider = new DraftRepositoryProvider(appComponentParam);
      this.changeAssigneeUseCaseProvider = new SearchRepositoryProvider(appComponentParam);
      this.conversationRefresherProvider = new UserRepositoryProvider(appComponentParam);
      this.toggleThreadHiddenUseCaseProvider = new ThreadsUseCaseProvider(appComponentParam);
    }

    /**
     * Covers the dependencies that the first pass does not, then builds the two composite
     * providers. These must stay below every field they read.
     */
    private void initializeSecondProviders(ConversationDetailsModule conversationModuleParam,
        final AppComponent appComponentParam) {
      // These plain wrappers must be assigned before the view model factory call below, which
      // reads them by position.
      this.conversationUseCaseProvider = new ConversationUseCaseProvider(appComponentParam);
      this.conversationTagsLoaderProvider = new InboxRepositoryProvider(appComponentParam);
      this.fetchUseCaseProvider = new FetchUseCaseProvider(appComponentParam);
      this.tagUiMapperProvider = new MailboxProvider(appComponentParam);
      this.ratingUiMapperProvider = new TokenProvider(appComponentParam);
      this.csatAnalyticsProvider = new UploadProvider(appComponentParam);
      this.conversationLoaderProvider = new DraftProvider(appComponentParam);
      this.getConversationUseCaseProvider = new ReplyUseCaseProvider(appComponentParam);
      this.snoozeConversationUseCaseProvider = new NoteUseCaseProvider(appComponentParam);
      this.conversationThreadUseCaseProvider = new DeleteUseCaseProvider(appComponentParam);
      this.obmedexDialogPresenterProvider = new AuthorProvider(appComponentParam);
      this.contactProvider = new ContactProvider(appComponentParam);
      this.analyticsManagerProvider = new AttachmentUploadProvider(appComponentParam);
      this.conversationListenerProvider = new NotificationProvider(appComponentParam);
      this.featureFlagsRepositoryProvider = new CacheProvider(appComponentParam);
      // This factory receives the module followed by thirty-six providers, by position, in exactly
      // this order. Every field is a raw Provider, so the compiler will not catch a swapped
      // argument. Every provider named here, including those assigned earlier in this method, must
      // already be set when this line runs.
      this.conversationActionsViewProvider = DoubleCheck.provider(ConversationViewModelFactory.create(conversationModuleParam, detailsRouterProvider, realtimeActionListenerProvider, deleteThreadUseCaseProvider, conversationThreadLoaderProvider, conversationCarrouselLoaderProvider, bulkUpdateConversationsProvider, conversationUrlBuilderProvider, conversationFollowTogglerProvider, navStateRepositoryProvider, sessionInfoProviderProvider, clipboardHelperProvider, folderProvider, analyticsTrackerProvider, profileAnalyticsProvider, stateStoreProvider, attachmentProvider, conversationStatusLoaderProvider, updateConversationStatusProvider, changeAssigneeUseCaseProvider, conversationRefresherProvider, toggleThreadHiddenUseCaseProvider, conversationUseCaseProvider, conversationTagsLoaderProvider, fetchUseCaseProvider, tagUiMapperProvider, ratingUiMapperProvider, csatAnalyticsProvider, conversationLoaderProvider, getConversationUseCaseProvider, snoozeConversationUseCaseProvider, conversationThreadUseCaseProvider, obmedexDialogPresenterProvider, contactProvider, analyticsManagerProvider, conversationListenerProvider, featureFlagsRepositoryProvider));
      // The details view inputs are assigned after the view model because the view model does not
      // use them. They must still precede the two factories at the end of this method.
      this.loadConversationUseCaseProvider = new TagCollectionProvider(appComponentParam);
      this.customerConversationsProvider = new SearchProvider(appComponentParam);
      this.conversationApiMapperProvider = new SharedPrefsProvider(appComponentParam);
      this.snoozeDialogStateMapperProvider = new ProfileProvider(appComponentParam);
      // Needs conversationApiMapperProvider and snoozeDialogStateMapperProvider, which are
      // assigned on the two lines above.
      this.detailsViewStateMapperProvider = DoubleCheck.provider(ConversationDetailsViewStateMapperFactory.create(conversationModuleParam, conversationApiMapperProvider, snoozeDialogStateMapperProvider));
      // Combines providers from both passes, realtimeActionListenerProvider and
      // navStateRepositoryProvider from the first and the rest from this one. The mapper it takes
      // is itself memoized.
      this.conversationDetailsViewProvider = DoubleCheck.provider(ProvideConversationDetailsViewFactory.create(conversationModuleParam, realtimeActionListenerProvider, loadConversationUseCaseProvider, navStateRepositoryProvider, customerConversationsProvider, detailsViewStateMapperProvider));
    }

    /**
     * Injects in a fixed sequence: data store, then navigator, then presenter. The first injection
     * through this component triggers creation of the presenter's whole graph. Later injections
     * reuse the cached navigator and presenter.
     */
    private ConversationDetailsActivity injectDetailsActivity2(
        ConversationDetailsActivity instance) {
      // The data store is read straight from appComponent at each injection rather than through
      // stateStoreProvider, although both end up calling getStateStore.
      DetailsInjector.injectDataStore(instance, Preconditions.checkNotNullFromProvides(appComponent.getStateStore()));
      // Provider is used raw, so get() yields an untyped value. These casts therefore fail with a
      // ClassCastException at injection time if a factory produces a different type.
      DetailsInjector.injectNavigator(instance, (ActivityNavigator) navigatorProvider.get());
      // Another cast of a raw get(). The DoubleCheck wrapper means repeated injections receive the
      // same presenter object.
      DetailsInjector.injectPresenter(instance, (ConversationDetailsPresenter) conversationActionsViewProvider.get());
      return instance;
    }

    /**
     * Sets the tracker and then the details view. The view is created on the first fragment
     * injected and reused for every later one.
     */
    private ConversationsCarrouselFragment injectCarrouselFragment(
        ConversationsCarrouselFragment instance) {
      // This uses the same getAnalyticsTracker getter that AppDataProvider exposes as an
      // AnalyticsTracker, read directly at each injection.
      CarrouselInjector.injectTracker(instance, Preconditions.checkNotNullFromProvides(appComponent.getAnalyticsTracker()));
      // The first call builds the details view, its state mapper and the mapper's two inputs. A
      // value of another type fails here with a ClassCastException.
      CarrouselInjector.injectDetailsView(instance, (ConversationDetailsView) conversationDetailsViewProvider.get());
      return instance;
    }

    /**
     * Public entry required by ConversationComponent. It delegates to the private injector and
     * ignores the returned instance.
     */
    @Override
    public void injectDetailsActivity(ConversationDetailsActivity activity) {
      injectDetailsActivity2(activity);
    }

    /**
     * Delegates to the private fragment injector. The method name is spelled "Carousel" here,
     * while the type and the private method use "Carrouseл".
     */
    @Override
    public void injectCarouselFragment(ConversationsCarrouselFragment fragment) {
      injectCarrouselFragment(fragment);
    }

    /**
     * Each wrapper class below follows this shape: it keeps the AppComponent and, on every get(),
     * calls one getter. checkNotNullFromProvides turns a null result into a NullPointerException
     * instead of passing it on. This one yields BulkUpdateConversations.
     */
    private static final class TagRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      TagRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BulkUpdateConversations get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getBulkUpdateConversations());
      }
    }

    /**
     * Yields the AppComponent's ConversationUrlBuilder, called again on each get().
     */
    private static final class AttachmentRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      AttachmentRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationUrlBuilder get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationUrlBuilder());
      }
    }

    /**
     * Yields the ConversationFollowToggler from getConversationFollowToggler.
     */
    private static final class FolderRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      FolderRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationFollowToggler get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationFollowToggler());
      }
    }

    private static final class PreferencesStoreProvider implements Provider {
      private final AppComponent appComponent;

      PreferencesStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NavStateRepository get() {
        // This returns the result of getNavStateRepository typed as NavStateRepository, the type
        // both the view model and details view factories receive.
        return Preconditions.checkNotNullFromProvides(appComponent.getNavStateRepository());
      }
    }

    /**
     * Yields SessionInfoProvider, which the view model receives as its tenth provider argument
     * after the router.
     */
    private static final class AnalyticsProvider implements Provider {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionInfoProvider get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getSessionInfoProvider());
      }
    }

    /**
     * Yields ClipboardHelper from getClipboardHelper.
     */
    private static final class LoggerProvider implements Provider {
      private final AppComponent appComponent;

      LoggerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ClipboardHelper get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getClipboardHelper());
      }
    }

    /**
     * This is the provider form of getAnalyticsTracker. The carrousel injection calls the same
     * getter without it.
     */
    private static final class AppDataProvider implements Provider {
      private final AppComponent appComponent;

      AppDataProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsTracker get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getAnalyticsTracker());
      }
    }

    private static final class StorageProvider implements Provider {
      private final AppComponent appComponent;

      StorageProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProfileAnalytics get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getProfileAnalytics());
      }
    }

    /**
     * Wraps getStateStore. The activity injection reads the store directly, so this path only
     * reaches the view model.
     */
    private static final class SettingsStoreProvider implements Provider {
      private final AppComponent appComponent;

      SettingsStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StateStore get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getStateStore());
      }
    }

    /**
     * Reads getNetworkMonitor and returns it typed as NetworkStateMonitor for the router factory.
     */
    private static final class NetworkStateMonitorProvider implements Provider {
      private final AppComponent appComponent;

      NetworkStateMonitorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NetworkStateMonitor get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getNetworkMonitor());
      }
    }

    private static final class ProfileRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      ProfileRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationStatusLoader get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationStatusLoader());
      }
    }

    /**
     * Yields RealtimeActionListener, the one plain wrapper consumed by both composite factories.
     */
    private static final class AccountRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      AccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RealtimeActionListener get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getRealtimeActionListener());
      }
    }

    /**
     * Yields BeaconHelper, the only input besides the module to the navigator factory.
     */
    private static final class SessionProvider implements Provider {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BeaconHelper get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getBeaconHelper());
      }
    }

    /**
     * Yields CustomerConversations, which only the details view factory receives.
     */
    private static final class SearchProvider implements Provider {
      private final AppComponent appComponent;

      SearchProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CustomerConversations get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getCustomerConversations());
      }
    }

    /**
     * Yields the AnalyticsManager passed to the view model.
     */
    private static final class AttachmentUploadProvider implements Provider {
      private final AppComponent appComponent;

      AttachmentUploadProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsManager get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getAnalyticsManager());
      }
    }

    /**
     * Forwards to getFeatureFlagsRepository, the last argument of the view model factory.
     */
    private static final class CacheProvider implements Provider {
      private final AppComponent appComponent;

      CacheProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FeatureFlagsRepository get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getFeatureFlagsRepository());
      }
    }

    /**
     * Yields the ConversationRefresher from getConversationRefresher.
     */
    private static final class UserRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      UserRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationRefresher get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationRefresher());
      }
    }

    private static final class UploadProvider implements Provider {
      private final AppComponent appComponent;

      UploadProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CsatAnalytics get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getCsatAnalytics());
      }
    }

    /**
     * Yields the result of getGetConversationUseCase as a GetConversationUseCase.
     */
    private static final class ReplyUseCaseProvider implements Provider {
      private final AppComponent appComponent;

      ReplyUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public GetConversationUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getGetConversationUseCase());
      }
    }

    private static final class ConversationUseCaseProvider implements Provider {
      private final AppComponent appComponent;

      ConversationUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationUseCase());
      }
    }

    private static final class MailboxRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      MailboxRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationThreadLoader get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationThreadLoader());
      }
    }

    /**
     * Yields SnoozeDialogStateMapper, used only as an input to the view state mapper factory.
     */
    private static final class ProfileProvider implements Provider {
      private final AppComponent appComponent;

      ProfileProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SnoozeDialogStateMapper get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getSnoozeDialogStateMapper());
      }
    }

    private static final class NoteUseCaseProvider implements Provider {
      private final AppComponent appComponent;

      NoteUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SnoozeConversationUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getSnoozeConversationUseCase());
      }
    }

    private static final class InboxRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      InboxRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationTagsLoader get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationTagsLoader());
      }
    }

    private static final class AuthorProvider implements Provider {
      private final AppComponent appComponent;

      AuthorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ObmedexDialogPresenter get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getObmedexDialogPresenter());
      }
    }

    /**
     * Unlike the other wrappers, its get() calls no AppComponent getter. Each call constructs a
     * new ConversationLoader and looks up the repository from Koin's global context at that
     * moment, so Koin must already be started when the view model is first requested.
     */
    private static final class DraftProvider implements Provider {
      private final AppComponent appComponent;

      DraftProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationLoader get() {
        // ConversationDetailsModule takes app.conversation.ConversationLoader (over the Koin
        // app.keys.ConversationsRepository); AppComponent's getConversationLoader() is the
        // deep-link ConversationLoader, so this one is built here.
        return new ConversationLoader(org.koin.java.KoinJavaComponent.get(app.keys.ConversationsRepository.class));
      }
    }

    private static final class ThreadsUseCaseProvider implements Provider {
      private final AppComponent appComponent;

      ThreadsUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ToggleThreadHiddenUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getToggleThreadHiddenUseCase());
      }
    }

    /**
     * Returns getObmedexDialogAnalytics typed as Contact. A value of another type is only detected
     * where it is eventually used.
     */
    private static final class ContactProvider implements Provider {
      private final AppComponent appComponent;

      ContactProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Contact get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getObmedexDialogAnalytics());
      }
    }

    /**
     * Returns getUserPermissionRepository typed as ConversationListener.
     */
    private static final class NotificationProvider implements Provider {
      private final AppComponent appComponent;

      NotificationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationListener get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getUserPermissionRepository());
      }
    }

    /**
     * Yields DeleteThreadUseCase, the third provider the view model factory takes.
     */
    private static final class ThreadRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      ThreadRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeleteThreadUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getDeleteThreadUseCase());
      }
    }

    private static final class DraftRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      DraftRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UpdateConversationStatus get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getUpdateConversationStatus());
      }
    }

    /**
     * Yields ConversationApiMapper, one of the two inputs to the view state mapper factory.
     */
    private static final class SharedPrefsProvider implements Provider {
      private final AppComponent appComponent;

      SharedPrefsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationApiMapper get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationApiMapper());
      }
    }

    /**
     * Yields ConversationThreadUseCase from getConversationThreadUseCase.
     */
    private static final class DeleteUseCaseProvider implements Provider {
      private final AppComponent appComponent;

      DeleteUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationThreadUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationThreadUseCase());
      }
    }

    /**
     * Yields LoadConversationUseCase, which only the details view factory consumes.
     */
    private static final class TagCollectionProvider implements Provider {
      private final AppComponent appComponent;

      TagCollectionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LoadConversationUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getLoadConversationUseCase());
      }
    }

    /**
     * Yields ConversationCarrouselLoader from getConversationCarrouselLoader.
     */
    private static final class CustomerRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      CustomerRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationCarrouselLoader get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getConversationCarrouselLoader());
      }
    }

    /**
     * Yields FetchUseCase, called again on every get() because this wrapper is not memoized.
     */
    private static final class FetchUseCaseProvider implements Provider {
      private final AppComponent appComponent;

      FetchUseCaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FetchUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getFetchUseCase());
      }
    }

    /**
     * Yields TagUiMapper from getTagUiMapper.
     */
    private static final class MailboxProvider implements Provider {
      private final AppComponent appComponent;

      MailboxProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TagUiMapper get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getTagUiMapper());
      }
    }

    /**
     * Yields ChangeAssigneeUseCase, passed to the view model after UpdateConversationStatus.
     */
    private static final class SearchRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      SearchRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ChangeAssigneeUseCase get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getChangeAssigneeUseCase());
      }
    }

    /**
     * Yields RatingUiMapper from getRatingUiMapper, placed right after TagUiMapper in the view
     * model's argument list.
     */
    private static final class TokenProvider implements Provider {
      private final AppComponent appComponent;

      TokenProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RatingUiMapper get() {
        return Preconditions.checkNotNullFromProvides(appComponent.getRatingUiMapper());
      }
    }
  }
}
