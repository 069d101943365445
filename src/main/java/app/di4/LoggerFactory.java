/*
 * Supplies a FolderPresenter from ConversationsModule.provideToolbarPresenter, which takes a
 * FolderTitleProvider. get resolves that provider on each call and passes it with the module to
 * the static provideLogger; Dagger's Preconditions make a null module result throw
 * NullPointerException.
 */
package app.di4;

import dashboard.folders.FolderTitleProvider;
import folder.FolderPresenter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggerFactory implements Factory {
  private final ConversationsModule module;

  private final Provider<FolderTitleProvider> loggerProvider;

  public LoggerFactory(ConversationsModule module,
      Provider<FolderTitleProvider> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  public static LoggerFactory create(ConversationsModule module,
      Provider<FolderTitleProvider> loggerProvider) {
    return new LoggerFactory(module, loggerProvider);
  }

  public static FolderPresenter provideLogger(ConversationsModule instance,
      FolderTitleProvider logger) {
    return (FolderPresenter) Preconditions.checkNotNullFromProvides(instance.provideToolbarPresenter(logger));
  }

  /**
   * Builds anew on each call; no instance is kept.
   */
  @Override
  public FolderPresenter get() {
    return provideLogger(module, loggerProvider.get());
  }
}
