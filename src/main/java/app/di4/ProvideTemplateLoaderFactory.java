/*
 * Exposes AppModule2.provideTemplateLoader as a Dagger factory for TemplateLoader, reachable
 * through get() or the static provide.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideTemplateLoaderFactory implements Factory {
  private final AppModule2 module;

  public ProvideTemplateLoaderFactory(AppModule2 module) {
    this.module = module;
  }

  public static ProvideTemplateLoaderFactory create(AppModule2 module) {
    return new ProvideTemplateLoaderFactory(module);
  }

  public static app.conversation.html.TemplateLoader provide(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTemplateLoader());
  }

  @Override
  public app.conversation.html.TemplateLoader get() {
    // Each call asks the module again; the factory caches no loader.
    return provide(module);
  }
}
