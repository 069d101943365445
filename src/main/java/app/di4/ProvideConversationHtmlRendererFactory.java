/*
 * Assembles a ConversationHtmlRenderer through AppModule2.provideTemplateRenderer from a
 * TemplateLoader and an HtmlEncoder supplied by providers. get() calls the static provide, which
 * throws NullPointerException if the module returns null.
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideConversationHtmlRendererFactory implements Factory {
  private final AppModule2 module;

  private final Provider templateLoaderProvider;

  private final Provider htmlEncoderProvider;

  public ProvideConversationHtmlRendererFactory(AppModule2 module, Provider templateLoaderProvider,
      Provider htmlEncoderProvider) {
    this.module = module;
    this.templateLoaderProvider = templateLoaderProvider;
    this.htmlEncoderProvider = htmlEncoderProvider;
  }

  public static ProvideConversationHtmlRendererFactory create(AppModule2 module, Provider templateLoaderProvider,
      Provider htmlEncoderProvider) {
    return new ProvideConversationHtmlRendererFactory(module, templateLoaderProvider, htmlEncoderProvider);
  }

  public static app.conversation.html.ConversationHtmlRenderer provide(AppModule2 instance,
      app.conversation.html.TemplateLoader loader,
      app.conversation.html.HtmlEncoder htmlEncoder) {
    // The module method called here is provideTemplateRenderer; its result is returned typed as
    // ConversationHtmlRenderer.
    return Preconditions.checkNotNullFromProvides(instance.provideTemplateRenderer(loader, htmlEncoder));
  }

  @Override
  public app.conversation.html.ConversationHtmlRenderer get() {
    // The loader comes from the first provider and the encoder from the second, matching the
    // constructor order.
    return provide(module, (app.conversation.html.TemplateLoader) templateLoaderProvider.get(), (app.conversation.html.HtmlEncoder) htmlEncoderProvider.get());
  }
}
