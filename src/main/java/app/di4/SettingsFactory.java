package app.di4;

import app.dashboard2.DashboardView2;
import app.inject.Preconditions;
import app.inject.Provider2;

/**
 * Supplies the DashboardView2 from MailboxesModule.provideMailboxesView.
 * ConversationProcessorFactory takes this type.
 */
public final class SettingsFactory implements Provider2<DashboardView2> {
  private final MailboxesModule module;

  public SettingsFactory(MailboxesModule module) {
    this.module = module;
  }

  @Override
  public DashboardView2 get() {
    return proxyProvideSettings(module);
  }

  public static SettingsFactory create(MailboxesModule module) {
    return new SettingsFactory(module);
  }

  public static DashboardView2 proxyProvideSettings(MailboxesModule instance) {
    return Preconditions.requireValue(instance.provideMailboxesView());
  }
}
