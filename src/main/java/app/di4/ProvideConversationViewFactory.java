package app.di4;

import v5.b_2;
import v5.c_2;

/**
 * The view depends only on the module, so get() needs no providers and calls the module each time.
 */
public final class ProvideConversationViewFactory implements c_2 {
  private final DeepLinkLandingModule module;

  public ProvideConversationViewFactory(DeepLinkLandingModule module) {
    this.module = module;
  }

  public static ProvideConversationViewFactory create(DeepLinkLandingModule module) {
    return new ProvideConversationViewFactory(module);
  }

  public static app.deeplink.ConversationView provide(DeepLinkLandingModule instance) {
    return b_2.d(instance.provideDeepLinkView());
  }

  @Override
  public app.deeplink.ConversationView get() {
    return provide(module);
  }
}
