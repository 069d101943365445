/*
 * Wraps MailboxesModule.provideDashboardView2 in a Dagger Factory whose only input is the module.
 */
package app.di4;

import app.dashboard2.DashboardView2;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the DashboardView2 from MailboxesModule.provideDashboardView2.
 * ConversationProcessorFactory takes this type.
 */
public final class SettingsFactory implements Factory<DashboardView2> {
  private final MailboxesModule module;

  /**
   * Stores the module only.
   */
  public SettingsFactory(MailboxesModule module) {
    this.module = module;
  }

  /**
   * Asks the module on every call; nothing is cached here.
   */
  @Override
  public DashboardView2 get() {
    return proxyProvideSettings(module);
  }

  public static SettingsFactory create(MailboxesModule module) {
    return new SettingsFactory(module);
  }

  public static DashboardView2 proxyProvideSettings(MailboxesModule instance) {
    // A null view from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardView2());
  }
}
