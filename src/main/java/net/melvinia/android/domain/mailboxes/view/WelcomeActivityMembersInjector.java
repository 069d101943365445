/*
 * One static helper passes the DashboardActions to WelcomeActivity through its setPresenter
 * setter.
 */
package net.melvinia.android.domain.mailboxes.view;

import app.dashboard2.DashboardActions;

/**
 * Sets WelcomeActivity's @Inject field for WelcomeComponent.
 */
public final class WelcomeActivityMembersInjector {
  private WelcomeActivityMembersInjector() {
  }

  public static void injectPresenter(WelcomeActivity instance, DashboardActions presenter) {
    instance.setPresenter(presenter);
  }
}
