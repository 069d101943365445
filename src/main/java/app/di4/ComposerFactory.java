/*
 * Stores a MoveModule and four providers so get can assemble a MovePresenter on demand. The static
 * provideComposer takes the same values as plain arguments for callers that already hold them.
 * Both paths end in one call to provideMovePresenter, with arguments kept in the order store,
 * formatter, clock, theme.
 */
package app.di4;

import app.domain.ConversationSyncer;
import app.session.DashboardLoader;
import app.strings.StringProvider;
import move.MovePresenter;
import move.MoveView;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a MovePresenter built by MoveModule.provideMovePresenter from a DashboardLoader, a
 * ConversationSyncer, a StringProvider and a MoveView.
 */
public final class ComposerFactory implements Factory {
  private final MoveModule module;

  private final Provider<DashboardLoader> storeProvider;

  private final Provider<ConversationSyncer> formatterProvider;

  private final Provider<StringProvider> clockProvider;

  private final Provider<MoveView> themeProvider;

  public ComposerFactory(MoveModule module, Provider<DashboardLoader> storeProvider,
      Provider<ConversationSyncer> formatterProvider,
      Provider<StringProvider> clockProvider, Provider<MoveView> themeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.formatterProvider = formatterProvider;
    this.clockProvider = clockProvider;
    this.themeProvider = themeProvider;
  }

  public static ComposerFactory create(MoveModule module,
      Provider<DashboardLoader> storeProvider,
      Provider<ConversationSyncer> formatterProvider,
      Provider<StringProvider> clockProvider, Provider<MoveView> themeProvider) {
    return new ComposerFactory(module, storeProvider, formatterProvider, clockProvider, themeProvider);
  }

  /**
   * Arguments are passed in declared order; a null module result raises NullPointerException from
   * Dagger's Preconditions instead of being returned.
   */
  public static MovePresenter provideComposer(MoveModule instance, DashboardLoader store,
      ConversationSyncer formatter, StringProvider clock, MoveView theme) {
    return (MovePresenter) Preconditions.checkNotNullFromProvides(instance.provideMovePresenter(store, formatter, clock, theme));
  }

  /**
   * Builds a fresh MovePresenter per call. Nothing is remembered between calls, so each call
   * repeats all four lookups and the module call.
   */
  @Override
  public MovePresenter get() {
    // The MoveView is resolved last, after the other three lookups.
    return provideComposer(module, storeProvider.get(), formatterProvider.get(), clockProvider.get(), themeProvider.get());
  }
}
