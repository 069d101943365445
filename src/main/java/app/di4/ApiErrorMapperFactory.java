/*
 * Supplies ApiErrorMapper from the stored AppModule. get() only forwards to the static method, and
 * each call goes back to the module because this class keeps no result.
 */
package app.di4;

import app.api.errors.ApiErrorMapper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiErrorMapperFactory implements dagger.internal.Factory {
  private final AppModule module;

  public ApiErrorMapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiErrorMapper get() {
    return provideApiErrorMapper(module);
  }

  public static ApiErrorMapperFactory create(AppModule module) {
    return new ApiErrorMapperFactory(module);
  }

  public static ApiErrorMapper provideApiErrorMapper(AppModule instance) {
    // A null mapper from the module throws NullPointerException here instead of being returned.
    return (ApiErrorMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiErrorMapper());
  }
}
