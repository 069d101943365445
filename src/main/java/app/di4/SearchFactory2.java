/*
 * Wraps AppModule.provideStringProvider in a Dagger Factory; ConversationProcessorFactory takes
 * the same StringProvider type as its last input.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.strings.StringProvider;

/**
 * Supplies the StringProvider returned by AppModule.provideStringProvider. It needs no other
 * dependency.
 */
public final class SearchFactory2 implements Factory<StringProvider> {
  private final AppModule module;

  public SearchFactory2(AppModule module) {
    this.module = module;
  }

  /**
   * Calls the module afresh each time.
   */
  @Override
  public StringProvider get() {
    return proxyProvideSearch(module);
  }

  public static SearchFactory2 create(AppModule module) {
    return new SearchFactory2(module);
  }

  public static StringProvider proxyProvideSearch(AppModule instance) {
    // A null StringProvider from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStringProvider());
  }
}
