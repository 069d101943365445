/*
 * Creates the DeepLinkHandler for the deep-link landing graph by calling
 * DeepLinkLandingModule.provideDeepLinkPresenter with six collaborators: a conversation navigator,
 * a conversation loader, session info, navigation state, a deep-link parser and the conversation
 * view. Each collaborator comes from its own provider, resolved on every get() and cast to its
 * expected type before the static provide makes the module call and the null check. The argument
 * order of navigator, loader, session info, nav state, parser and view is fixed across the
 * constructor, create, provide and get().
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideDeepLinkHandlerFactory implements Factory {
  private final DeepLinkLandingModule module;

  private final Provider conversationNavigatorProvider;

  private final Provider conversationLoaderProvider;

  private final Provider sessionInfoProviderProvider;

  private final Provider navStateRepositoryProvider;

  private final Provider deepLinkParserProvider;

  private final Provider conversationViewProvider;

  /**
   * Stores the module and six providers without calling them; nothing is resolved until get().
   */
  public ProvideDeepLinkHandlerFactory(DeepLinkLandingModule module, Provider conversationNavigatorProvider,
      Provider conversationLoaderProvider, Provider sessionInfoProviderProvider,
      Provider navStateRepositoryProvider, Provider deepLinkParserProvider,
      Provider conversationViewProvider) {
    this.module = module;
    this.conversationNavigatorProvider = conversationNavigatorProvider;
    this.conversationLoaderProvider = conversationLoaderProvider;
    this.sessionInfoProviderProvider = sessionInfoProviderProvider;
    this.navStateRepositoryProvider = navStateRepositoryProvider;
    this.deepLinkParserProvider = deepLinkParserProvider;
    this.conversationViewProvider = conversationViewProvider;
  }

  public static ProvideDeepLinkHandlerFactory create(DeepLinkLandingModule module,
      Provider conversationNavigatorProvider, Provider conversationLoaderProvider,
      Provider sessionInfoProviderProvider, Provider navStateRepositoryProvider,
      Provider deepLinkParserProvider, Provider conversationViewProvider) {
    return new ProvideDeepLinkHandlerFactory(module, conversationNavigatorProvider, conversationLoaderProvider, sessionInfoProviderProvider, navStateRepositoryProvider, deepLinkParserProvider, conversationViewProvider);
  }

  public static app.deeplink.DeepLinkHandler provide(DeepLinkLandingModule instance,
      app.navigation.ConversationNavigator conversationNavigator,
      conversation.deeplink.ConversationLoader conversationLoader,
      app.session4.SessionInfoProvider sessionInfoProvider,
      conversations.previews.NavStateRepository navStateRepository,
      conversation.deeplink.DeepLinkParser deeplinkParser, app.deeplink.ConversationView view) {
    // The module method is provideDeepLinkPresenter; its result is returned as a DeepLinkHandler,
    // and a null makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkPresenter(conversationNavigator, conversationLoader, sessionInfoProvider, navStateRepository, deeplinkParser, view));
  }

  @Override
  public app.deeplink.DeepLinkHandler get() {
    // No result is stored, so every call repeats all six provider lookups and the module call.
    return provide(module, (app.navigation.ConversationNavigator) conversationNavigatorProvider.get(), (conversation.deeplink.ConversationLoader) conversationLoaderProvider.get(), (app.session4.SessionInfoProvider) sessionInfoProviderProvider.get(), (conversations.previews.NavStateRepository) navStateRepositoryProvider.get(), (conversation.deeplink.DeepLinkParser) deepLinkParserProvider.get(), (app.deeplink.ConversationView) conversationViewProvider.get());
  }
}
