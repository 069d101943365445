/*
 * Writes the given DeepLinkHandler into DeepLinkLandingActivity's presenter field through one
 * static method; the private constructor leaves the class with no instances.
 */
package app.deeplink.view;

import app.deeplink.DeepLinkHandler;
import net.melvinia.android.domain.conversations.deeplink.view.DeepLinkLandingActivity;

/**
 * Sets DeepLinkLandingActivity's @Inject field for DeepLinkLandingComponent.
 */
public final class DeepLinkLandingActivityMembersInjector {
  private DeepLinkLandingActivityMembersInjector() {
  }

  public static void injectDeepLinkHandler(DeepLinkLandingActivity instance,
      DeepLinkHandler deepLinkHandler) {
    instance.presenter = deepLinkHandler;
  }
}
