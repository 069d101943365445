/*
 * Supplies a ShortcutHelper to Dagger by calling the module's provideShortcutHelper with a Context
 * and an AnalyticsTracker taken from the two stored providers. The static create and provide
 * methods let generated components either build the factory or skip it and call the module
 * directly.
 */
package app.di4;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CacheProviderFactory implements Factory {
  private final AppModule2 module;

  private final Provider contextProvider;

  private final Provider configProvider;

  public CacheProviderFactory(AppModule2 module, Provider contextProvider, Provider configProvider
      ) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static CacheProviderFactory create(AppModule2 module, Provider contextProvider,
      Provider configProvider) {
    return new CacheProviderFactory(module, contextProvider, configProvider);
  }

  public static app.shortcuts.ShortcutHelper provide(AppModule2 instance, Context context,
      usage.analytics.AnalyticsTracker analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideShortcutHelper(context, analytics));
  }

  @Override
  public app.shortcuts.ShortcutHelper get() {
    // The second provider's value is cast to AnalyticsTracker, so whatever it is wired to must
    // yield that type, or get() fails with ClassCastException.
    return provide(module, (Context) contextProvider.get(), (usage.analytics.AnalyticsTracker) configProvider.get());
  }
}
