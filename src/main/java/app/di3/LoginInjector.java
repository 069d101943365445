package app.di3;

import net.melvinia.android.domain.session.view.LoginActivity;

/**
 * Lets a component inject a LoginActivity without callers knowing its concrete class.
 */
public interface LoginInjector {
  /** Injects dependencies into the given {@link LoginActivity} instance. */
  void inject(LoginActivity loginActivity);
}
