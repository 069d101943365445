package app.di4;

import app.attachment.AttachmentDownloader;
import app.inject.Preconditions;
import app.inject.Provider2;

/**
 * Supplies the AttachmentDownloader from ConversationDetailsModule, with no other dependency.
 * ConversationViewModelFactory takes this type as attachmentDownloader.
 */
public final class AttachmentFactory implements Provider2<AttachmentDownloader> {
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
    return Preconditions.requireValue(instance.provideAttachmentDownloader());
  }
}
