/*
 * Supplies a SnackbarDisplayer from either of two modules: the outer factory calls
 * DeepLinkLandingModule.provideSnackbarDisplayer, and the nested ForConversationDetails calls the
 * method of the same name on ConversationDetailsModule. Neither takes dependencies, so each
 * factory holds just its module, and every get() asks the module again and rejects a null result.
 */
package app.di4;

import app.snackbar.SnackbarDisplayer;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideSnackbarDisplayerFactory implements Factory {
  private final DeepLinkLandingModule module;

  public ProvideSnackbarDisplayerFactory(DeepLinkLandingModule module) {
    this.module = module;
  }

  public static ProvideSnackbarDisplayerFactory create(DeepLinkLandingModule module) {
    return new ProvideSnackbarDisplayerFactory(module);
  }

  public static app.snackbar.SnackbarDisplayer provide(DeepLinkLandingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSnackbarDisplayer());
  }

  @Override
  public app.snackbar.SnackbarDisplayer get() {
    return provide(module);
  }

/**
 * Factory that calls the appropriate method on the {@link ConversationDetailsModule}.
 */
public static final class ForConversationDetails implements dagger.internal.Factory {
    /**
     * The module this nested factory delegates to; it is set once by the constructor.
     */
    private final ConversationDetailsModule module;

    /**
     * Constructs a factory using the {@link ConversationDetailsModule}.
     */
    public ForConversationDetails(ConversationDetailsModule module) {
        this.module = module;
    }

    public static ForConversationDetails create(ConversationDetailsModule module) {
        return new ForConversationDetails(module);
    }

    /* Proxies the appropriate provision method. */
    public static SnackbarDisplayer proxyProvideSnackbarDisplayer(ConversationDetailsModule module) {
        // A null displayer from ConversationDetailsModule makes checkNotNullFromProvides throw
        // NullPointerException.
        return (SnackbarDisplayer) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSnackbarDisplayer());
    }

    /**
     * Provides the value of the provision method in the {@link ConversationDetailsModule}.
     */
    @Override
    public SnackbarDisplayer get() {
        // Nothing is cached, so each call goes back to the module.
        return proxyProvideSnackbarDisplayer(module);
    }
}
}
