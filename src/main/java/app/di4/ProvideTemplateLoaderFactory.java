package app.di4;

import v5.b_2;
import v5.c_2;

/**
 * Holds only the module. Each get() calls the module again, so any reuse of the loader is decided
 * there.
 */
public final class ProvideTemplateLoaderFactory implements c_2 {
  private final AppModule2 module;

  public ProvideTemplateLoaderFactory(AppModule2 module) {
    this.module = module;
  }

  public static ProvideTemplateLoaderFactory create(AppModule2 module) {
    return new ProvideTemplateLoaderFactory(module);
  }

  public static app.conversation.html.TemplateLoader provide(AppModule2 instance) {
    return b_2.d(instance.provideTemplateLoader());
  }

  @Override
  public app.conversation.html.TemplateLoader get() {
    return provide(module);
  }
}
