package app.di4;

import app.domain.ConversationSyncer;
import app.session.DashboardLoader;
import app.strings.StringProvider;
import app.ui.mailbox.Composer;
import app.ui.mailbox.Theme;
import v5.b_2;
import v5.c_2;

import javax.inject.Provider;

/**
 * Supplies a Composer built by MoveModule.provideMovePresenter from a DashboardLoader, a
 * ConversationSyncer, a StringProvider and a Theme.
 */
public final class ComposerFactory implements c_2 {
  private final MoveModule module;

  /**
   * This DashboardLoader is the app.session type, not the app.dashboard one that WorkflowFactory
   * uses.
   */
  private final Provider<DashboardLoader> storeProvider;

  private final Provider<ConversationSyncer> formatterProvider;

  private final Provider<StringProvider> clockProvider;

  private final Provider<Theme> themeProvider;

  public ComposerFactory(MoveModule module, Provider<DashboardLoader> storeProvider,
      Provider<ConversationSyncer> formatterProvider,
      Provider<StringProvider> clockProvider, Provider<Theme> themeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.formatterProvider = formatterProvider;
    this.clockProvider = clockProvider;
    this.themeProvider = themeProvider;
  }

  public static ComposerFactory create(MoveModule module,
      Provider<DashboardLoader> storeProvider,
      Provider<ConversationSyncer> formatterProvider,
      Provider<StringProvider> clockProvider, Provider<Theme> themeProvider) {
    return new ComposerFactory(module, storeProvider, formatterProvider, clockProvider, themeProvider);
  }

  public static Composer provideComposer(MoveModule instance, DashboardLoader store,
      ConversationSyncer formatter, StringProvider clock, Theme theme) {
    return (Composer) b_2.d(instance.provideMovePresenter(store, formatter, clock, theme));
  }

  @Override
  public Composer get() {
    // The Theme is resolved last, after the other three lookups.
    return provideComposer(module, storeProvider.get(), formatterProvider.get(), clockProvider.get(), themeProvider.get());
  }
}
