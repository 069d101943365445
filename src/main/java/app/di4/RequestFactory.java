/*
 * Supplies a ThreadItemMapper built by DataModule.provideThreadModuleConverter from an
 * HtmlEncoder, a FutureTimeFormatter and a SourceTypeMapper. get resolves the three providers in
 * that order and passes them through the static provideRequest. ConfigFactory provides that last
 * type.
 */
package app.di4;

import app.conversation.html.HtmlEncoder;
import app.conversation.mapper.SourceTypeMapper;
import app.conversation.mapper.ThreadItemMapper;
import app.time.FutureTimeFormatter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestFactory implements Factory {
  private final DataModule module;

  private final Provider<HtmlEncoder> storeProvider;

  private final Provider<FutureTimeFormatter> cacheProvider;

  private final Provider<SourceTypeMapper> configProvider;

  public RequestFactory(DataModule module, Provider<HtmlEncoder> storeProvider,
      Provider<FutureTimeFormatter> cacheProvider,
      Provider<SourceTypeMapper> configProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
  }

  public static RequestFactory create(DataModule module, Provider<HtmlEncoder> storeProvider,
      Provider<FutureTimeFormatter> cacheProvider,
      Provider<SourceTypeMapper> configProvider) {
    return new RequestFactory(module, storeProvider, cacheProvider, configProvider);
  }

  /**
   * Arguments reach the module in declared order; a null result becomes NullPointerException
   * through Dagger's Preconditions.
   */
  public static ThreadItemMapper provideRequest(DataModule instance,
      HtmlEncoder store, FutureTimeFormatter cache, SourceTypeMapper config) {
    return (ThreadItemMapper) Preconditions.checkNotNullFromProvides(instance.provideThreadModuleConverter(store, cache, config));
  }

  /**
   * Each call does three lookups and a fresh module call, keeping nothing between calls.
   */
  @Override
  public ThreadItemMapper get() {
    return provideRequest(module, storeProvider.get(), cacheProvider.get(), configProvider.get());
  }
}
