package app.di3;

import net.melvinia.android.domain.conversations.deeplink.view.DeepLinkLandingActivity;

/**
 * Lets a component inject a DeepLinkLandingActivity without callers knowing its concrete class.
 */
public interface DeepLinkLandingInjector {
  /** Injects dependencies into the given {@link DeepLinkLandingActivity} instance. */
  void inject(DeepLinkLandingActivity activity);
}
