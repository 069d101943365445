/*
 * Supplies an ActivityNavigator from ConversationsModule.provideActivityNavigator, which takes a
 * BeaconHelper. get resolves the helper on each call and passes it with the module through the
 * static provideUpload; Dagger's Preconditions throw NullPointerException if the module returns
 * null. ConnectivityFactory and SyncManagerFactory take this ActivityNavigator type as input.
 */
package app.di4;

import app.beacon.BeaconHelper;
import app.navigation.ActivityNavigator;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadFactory implements Factory {
  private final ConversationsModule module;

  private final Provider<BeaconHelper> requestProvider;

  public UploadFactory(ConversationsModule module, Provider<BeaconHelper> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  public static UploadFactory create(ConversationsModule module,
      Provider<BeaconHelper> requestProvider) {
    return new UploadFactory(module, requestProvider);
  }

  public static ActivityNavigator provideUpload(ConversationsModule instance, BeaconHelper request) {
    return (ActivityNavigator) Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(request));
  }

  @Override
  public ActivityNavigator get() {
    return provideUpload(module, requestProvider.get());
  }
}
