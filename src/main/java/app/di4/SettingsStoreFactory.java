package app.di4;

import app.login.LoginView;
import v5.b_2;
import v5.c_2;

/**
 * Supplies the LoginView from LoginModule.provideLoginView. get uses no providers, so each call
 * asks the module again.
 */
public final class SettingsStoreFactory implements c_2 {
  private final LoginModule module;

  public SettingsStoreFactory(LoginModule module) {
    this.module = module;
  }

  public static SettingsStoreFactory create(LoginModule module) {
    return new SettingsStoreFactory(module);
  }

  public static LoginView provideSettingsStore(LoginModule instance) {
    return (LoginView) b_2.d(instance.provideLoginView());
  }

  @Override
  public LoginView get() {
    return provideSettingsStore(module);
  }
}
