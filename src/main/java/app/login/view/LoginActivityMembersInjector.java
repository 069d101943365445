/*
 * Static helper that assigns a LoginActions to a LoginActivity's loginActions field; the class
 * itself cannot be instantiated.
 */
package app.login.view;

import app.login.LoginActions;
import net.melvinia.android.domain.session.view.LoginActivity;

/**
 * Sets LoginActivity's @Inject field for LoginComponent.
 */
public final class LoginActivityMembersInjector {
  private LoginActivityMembersInjector() {
  }

  public static void injectLoginActions(LoginActivity instance, LoginActions loginActions) {
    instance.loginActions = loginActions;
  }
}
