package app.di4;

import v5.b_2;
import v5.c_2;

/**
 * The parser needs nothing but the module. get() calls it afresh each time, so any reuse depends
 * on the module.
 */
public final class ProvideDeepLinkParserFactory implements c_2 {
  private final DeepLinkLandingModule module;

  public ProvideDeepLinkParserFactory(DeepLinkLandingModule module) {
    this.module = module;
  }

  public static ProvideDeepLinkParserFactory create(DeepLinkLandingModule module) {
    return new ProvideDeepLinkParserFactory(module);
  }

  public static conversation.deeplink.DeepLinkParser provide(DeepLinkLandingModule instance) {
    return b_2.d(instance.provideParseConversationIdFromDeepLink());
  }

  @Override
  public conversation.deeplink.DeepLinkParser get() {
    return provide(module);
  }
}
