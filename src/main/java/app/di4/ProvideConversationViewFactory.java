/*
 * Wraps DeepLinkLandingModule.provideConversationView so Dagger can obtain the ConversationView
 * either through get() on an instance or through the static provide.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideConversationViewFactory implements Factory {
  private final DeepLinkLandingModule module;

  public ProvideConversationViewFactory(DeepLinkLandingModule module) {
    this.module = module;
  }

  public static ProvideConversationViewFactory create(DeepLinkLandingModule module) {
    return new ProvideConversationViewFactory(module);
  }

  public static app.deeplink.ConversationView provide(DeepLinkLandingModule instance) {
    // A null view throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationView());
  }

  @Override
  public app.deeplink.ConversationView get() {
    return provide(module);
  }
}
