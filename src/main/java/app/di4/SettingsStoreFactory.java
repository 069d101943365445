/*
 * Supplies the LoginView from LoginModule.provideLoginView with no other input. get delegates to
 * the static provideSettingsStore, which throws NullPointerException if the module returns null,
 * and nothing is cached between calls.
 */
package app.di4;

import app.login.LoginView;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SettingsStoreFactory implements Factory {
  private final LoginModule module;

  public SettingsStoreFactory(LoginModule module) {
    this.module = module;
  }

  public static SettingsStoreFactory create(LoginModule module) {
    return new SettingsStoreFactory(module);
  }

  public static LoginView provideSettingsStore(LoginModule instance) {
    return (LoginView) Preconditions.checkNotNullFromProvides(instance.provideLoginView());
  }

  @Override
  public LoginView get() {
    return provideSettingsStore(module);
  }
}
