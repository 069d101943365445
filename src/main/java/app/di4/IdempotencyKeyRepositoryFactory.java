/*
 * Produces an IdempotencyKeyRepository from RepositoryModule and a Context. The constructor stores
 * only the module and the provider, and get() fetches the Context on each call before delegating
 * to the static method.
 */
package app.di4;

import android.content.Context;

import app.api2.IdempotencyKeyRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IdempotencyKeyRepositoryFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public IdempotencyKeyRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdempotencyKeyRepository get() {
    return provideIdempotencyKeyRepository(module, contextProvider.get());
  }

  public static IdempotencyKeyRepositoryFactory create(RepositoryModule module, Provider<Context> contextProvider) {
    return new IdempotencyKeyRepositoryFactory(module, contextProvider);
  }

  public static IdempotencyKeyRepository provideIdempotencyKeyRepository(RepositoryModule instance, Context context) {
    // The module method called is provideIdempotencyKeyStore; a null store from it triggers
    // NullPointerException.
    return (IdempotencyKeyRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIdempotencyKeyStore(context));
  }
}
