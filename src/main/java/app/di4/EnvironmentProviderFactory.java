/*
 * Turns a Context into an EnvironmentProvider through AppModule2. get() looks up the Context
 * provider on every call and delegates to the static method, which callers that already hold a
 * Context can use directly.
 */
package app.di4;

import android.content.Context;

import app.http.EnvironmentProvider;

import javax.inject.Provider;

/**
 * Supplies an EnvironmentProvider that AppModule2 builds from a Context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EnvironmentProviderFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  public EnvironmentProviderFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EnvironmentProvider get() {
    return provideEnvironmentProvider(module, contextProvider.get());
  }

  public static EnvironmentProviderFactory create(AppModule2 module, Provider<Context> contextProvider) {
    return new EnvironmentProviderFactory(module, contextProvider);
  }

  public static EnvironmentProvider provideEnvironmentProvider(AppModule2 instance, Context context) {
    // The module method called is provideMelviNiaEnvironment, whose name differs from this
    // method's; a null return becomes NullPointerException.
    return (EnvironmentProvider) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMelviNiaEnvironment(context));
  }
}
