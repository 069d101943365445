package app.settings;

import settings.SettingsPresenter;

/**
 * Members injector for SettingsFragment: sets its lateinit presenter (SettingsComponent2 calls this).
 */
public final class SettingsViewInjector {
  private SettingsViewInjector() {
  }

  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    instance.setPresenter(presenter);
  }
}
