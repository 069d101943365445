/*
 * Holds only a static helper that asks CacheModule.provideAttachmentCache for an
 * AttachmentDataLoader, given an AttachmentApi and the application Context, and throws
 * NullPointerException if the module returns null.
 */
package app.di4;

import android.content.Context;

import app.api2.AttachmentApi;
import app.attachments.AttachmentDataLoader;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideAttachmentDataLoaderFactory implements Factory {
  public static AttachmentDataLoader provide(CacheModule module, AttachmentApi attachmentApi,
      Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(module.provideAttachmentCache(attachmentApi, applicationContext));
  }
}
