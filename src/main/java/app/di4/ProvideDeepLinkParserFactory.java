/*
 * Exposes DeepLinkLandingModule.provideParseConversationIdFromDeepLink as a Dagger factory for
 * DeepLinkParser, reachable through either get() or the static provide.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideDeepLinkParserFactory implements Factory {
  private final DeepLinkLandingModule module;

  public ProvideDeepLinkParserFactory(DeepLinkLandingModule module) {
    this.module = module;
  }

  public static ProvideDeepLinkParserFactory create(DeepLinkLandingModule module) {
    return new ProvideDeepLinkParserFactory(module);
  }

  public static conversation.deeplink.DeepLinkParser provide(DeepLinkLandingModule instance) {
    // A null from the module triggers NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideParseConversationIdFromDeepLink());
  }

  @Override
  public conversation.deeplink.DeepLinkParser get() {
    return provide(module);
  }
}
