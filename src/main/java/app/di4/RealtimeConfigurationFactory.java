/*
 * Wraps RealtimeModule.provideRealtimeConfiguration in a Dagger Factory; the module is the only
 * input and is asked again on every get().
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import net.melvinia.android.domain.realtime.model.RealtimeConfiguration;

public final class RealtimeConfigurationFactory implements Factory<RealtimeConfiguration> {
  private final RealtimeModule module;

  public RealtimeConfigurationFactory(RealtimeModule module) {
    this.module = module;
  }

  @Override
  public RealtimeConfiguration get() {
    return proxyProvideRealtimeConfiguration(module);
  }

  public static RealtimeConfigurationFactory create(RealtimeModule module) {
    return new RealtimeConfigurationFactory(module);
  }

  public static RealtimeConfiguration proxyProvideRealtimeConfiguration(RealtimeModule instance) {
    // A null configuration from the module throws NullPointerException rather than being handed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideRealtimeConfiguration());
  }
}
