/*
 * Holds an AppModule2 and a Context provider, and on each get() looks up the Context afresh and
 * hands it to the module. create() and the constructor build the same factory.
 */
package app.di4;

import android.content.Context;

import app.data.CountryProvider;

import javax.inject.Provider;

/**
 * Supplies a CountryProvider that AppModule2 builds from a Context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CountryProviderFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  public CountryProviderFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryProvider get() {
    return provideCountryProvider(module, contextProvider.get());
  }

  public static CountryProviderFactory create(AppModule2 module, Provider<Context> contextProvider) {
    return new CountryProviderFactory(module, contextProvider);
  }

  public static CountryProvider provideCountryProvider(AppModule2 instance, Context context) {
    // A null CountryProvider from the module triggers NullPointerException here instead of
    // reaching the caller.
    return (CountryProvider) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCountryProvider(context));
  }
}
