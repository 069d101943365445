/*
 * Produces a MailboxesApi from RepositoryModule and an AttachmentApiClient provider. get()
 * resolves the client on every call and hands it to the static method, keeping nothing between
 * calls.
 */
package app.di4;

import app.api.AttachmentApiClient;
import app.api2.MailboxesApi;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MailboxesApiFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final Provider<AttachmentApiClient> attachmentApiClientProvider;

  public MailboxesApiFactory(RepositoryModule module, Provider<AttachmentApiClient> attachmentApiClientProvider) {
    this.module = module;
    this.attachmentApiClientProvider = attachmentApiClientProvider;
  }

  @Override
  public MailboxesApi get() {
    return provideMailboxesApi(module, attachmentApiClientProvider.get());
  }

  public static MailboxesApiFactory create(RepositoryModule module,
      Provider<AttachmentApiClient> attachmentApiClientProvider) {
    return new MailboxesApiFactory(module, attachmentApiClientProvider);
  }

  public static MailboxesApi provideMailboxesApi(RepositoryModule instance,
      AttachmentApiClient attachmentApiClient) {
    // The module method called is provideMailboxesService, and it is given the
    // AttachmentApiClient; a null result throws NullPointerException.
    return (MailboxesApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMailboxesService(attachmentApiClient));
  }
}
