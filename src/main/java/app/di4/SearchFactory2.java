package app.di4;

import app.inject.Preconditions;
import app.inject.Provider2;
import app.strings.StringProvider;

/**
 * Supplies the StringProvider returned by AppModule.provideAnalyticsReporter. It needs no other
 * dependency.
 */
public final class SearchFactory2 implements Provider2<StringProvider> {
  private final AppModule module;

  public SearchFactory2(AppModule module) {
    this.module = module;
  }

  @Override
  public StringProvider get() {
    return proxyProvideSearch(module);
  }

  public static SearchFactory2 create(AppModule module) {
    return new SearchFactory2(module);
  }

  public static StringProvider proxyProvideSearch(AppModule instance) {
    return Preconditions.requireValue(instance.provideAnalyticsReporter());
  }
}
