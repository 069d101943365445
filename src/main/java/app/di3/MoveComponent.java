/*
 * Builds the MovePresenter for MoveActivity from a MoveModule and an AppComponent. Three
 * AppComponent adapters and a module-built theme object feed ComposerFactory. The resulting
 * presenter is memoized by DoubleCheck, so every activity injected through one component receives
 * the same presenter.
 */
package app.di3;

import app.di4.ComposerFactory;
import app.di4.MoveModule;
import app.di4.ThemeFactory;
import app.domain.ConversationSyncer;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.session.DashboardLoader;
import app.strings.StringProvider;
import app.ui.mailbox.MoveActivityMembersInjector;
import move.MovePresenter;
import net.melvinia.android.domain.conversations.move.MoveActivity;

public final class MoveComponent {
  private MoveComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MoveModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(MoveModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing input if module() or appComponent() was
     * skipped; each call returns a separate component.
     */
    public MoveInjector build() {
      Preconditions.checkBuilderRequirement(module, MoveModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MoveComponentImpl(module, appComponent);
    }
  }

  /**
   * All provider fields are assigned once, in initialize, before inject() can be reached.
   */
  private static final class MoveComponentImpl implements MoveInjector {
    private final MoveComponentImpl moveComponentImpl = this;

    private Provider<DashboardLoader> dashboardLoaderProvider;

    private Provider<ConversationSyncer> conversationSyncerProvider;

    private Provider<StringProvider> stringProviderProvider;

    private Provider themeProvider;

    private Provider<MovePresenter> composerProvider;

    private MoveComponentImpl(MoveModule moveModuleParam, AppComponent appComponentParam) {
      initialize(moveModuleParam, appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MoveModule moveModuleParam, final AppComponent appComponentParam) {
      this.dashboardLoaderProvider = new DashboardLoaderProvider(appComponentParam);
      this.conversationSyncerProvider = new ConversationSyncerProvider(appComponentParam);
      this.stringProviderProvider = new StringProviderProvider(appComponentParam);
      // Depends only on the module and is created once per component; it must be assigned before
      // the next line captures it.
      this.themeProvider = DoubleCheck.provider(ThemeFactory.create(moveModuleParam));
      // The field name differs from its type: ComposerFactory yields the MovePresenter that
      // MoveActivity receives through injectComposer.
      this.composerProvider = DoubleCheck.provider(ComposerFactory.create(moveModuleParam, dashboardLoaderProvider, conversationSyncerProvider, stringProviderProvider, themeProvider));
    }

    private MoveActivity injectMoveActivity(MoveActivity instance) {
      // The first injection triggers the presenter factory; later injections through the same
      // component reuse the cached presenter.
      MoveActivityMembersInjector.injectComposer(instance, composerProvider.get());
      return instance;
    }

    @Override
    public void inject(MoveActivity activity) {
      injectMoveActivity(activity);
    }

    /**
     * DashboardLoader is served by getMailboxesLoader(), asked again on every get().
     */
    private static final class DashboardLoaderProvider implements Provider<DashboardLoader> {
      private final AppComponent appComponent;

      DashboardLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DashboardLoader get() {
        // A null from getMailboxesLoader() throws a NullPointerException here instead of reaching
        // the presenter.
        return Preconditions.checkNotNullFromComponent(appComponent.getMailboxesLoader());
      }
    }

    /**
     * ConversationSyncer is served by getConversationSyncer().
     */
    private static final class ConversationSyncerProvider implements Provider<ConversationSyncer> {
      private final AppComponent appComponent;

      ConversationSyncerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConversationSyncer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getConversationSyncer());
      }
    }

    /**
     * StringProvider is served by getStringProvider() and looked up again on every get().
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
  }
}
