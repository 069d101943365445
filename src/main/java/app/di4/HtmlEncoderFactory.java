package app.di4;

import app.conversation.html.HtmlEncoder;

/**
 * Needs only the AppModule2 module, so get() and provideHtmlEncoder do identical work and keep
 * no state between calls.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HtmlEncoderFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  public HtmlEncoderFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public HtmlEncoder get() {
    return provideHtmlEncoder(module);
  }

  public static HtmlEncoderFactory create(AppModule2 module) {
    return new HtmlEncoderFactory(module);
  }

  public static HtmlEncoder provideHtmlEncoder(AppModule2 instance) {
    return (HtmlEncoder) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHtmlEncoder());
  }
}
