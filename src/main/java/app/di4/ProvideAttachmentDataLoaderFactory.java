package app.di4;

import android.content.Context;

import app.api2.AttachmentApi;
import app.attachments.AttachmentDataLoader;
import v5.b_2;
import v5.c_2;

public abstract class ProvideAttachmentDataLoaderFactory implements c_2 {
  /**
   * The Context parameter is named applicationContext, but nothing here checks which kind of
   * Context is passed.
   */
  public static AttachmentDataLoader provide(CacheModule module, AttachmentApi attachmentApi,
      Context applicationContext) {
    return b_2.d(module.provideAttachmentCache(attachmentApi, applicationContext));
  }
}
