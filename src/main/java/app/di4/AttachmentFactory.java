/*
 * Wraps ConversationDetailsModule.provideAttachmentDownloader in a Dagger Factory; the module is
 * the only input, and get() asks it anew on every call.
 */
package app.di4;

import downloads.AttachmentDownloader;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AttachmentFactory implements Factory<AttachmentDownloader> {
  private final ConversationDetailsModule module;

  public AttachmentFactory(ConversationDetailsModule module) {
    this.module = module;
  }

  @Override
  public AttachmentDownloader get() {
    return proxyProvideAttachment(module);
  }

  public static AttachmentFactory create(ConversationDetailsModule module) {
    return new AttachmentFactory(module);
  }

  public static AttachmentDownloader proxyProvideAttachment(ConversationDetailsModule instance) {
    // A null from the module becomes a NullPointerException here, so a caller of this method never
    // receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideAttachmentDownloader());
  }
}
