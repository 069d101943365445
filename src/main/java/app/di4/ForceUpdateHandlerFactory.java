/*
 * Hands AppModule2 a Context to get a ForceUpdateHandler. The factory stores only the module and
 * the Context provider, and each get() resolves the Context again before delegating to the static
 * method.
 */
package app.di4;

import android.content.Context;

import com.melvinia.api.model.util.ForceUpdateHandler;

import javax.inject.Provider;

/**
 * Supplies a ForceUpdateHandler that the AppModule2 module builds from a Context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForceUpdateHandlerFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  public ForceUpdateHandlerFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ForceUpdateHandler get() {
    return provideForceUpdateHandler(module, contextProvider.get());
  }

  public static ForceUpdateHandlerFactory create(AppModule2 module,
      Provider<Context> contextProvider) {
    return new ForceUpdateHandlerFactory(module, contextProvider);
  }

  public static ForceUpdateHandler provideForceUpdateHandler(AppModule2 instance,
      Context context) {
    // A null handler from the module throws NullPointerException, so get() either returns a
    // handler or fails.
    return (ForceUpdateHandler) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideForceUpdateHandler(context));
  }
}
