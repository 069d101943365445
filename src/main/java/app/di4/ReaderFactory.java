/*
 * Wraps MailboxesModule.provideActivityNavigator in a Dagger Factory, feeding it a BeaconHelper
 * resolved on each get(); ThreadReaderFactory and ThreadRefreshFactory do the same for two other
 * module classes.
 */
package app.di4;

import app.beacon.BeaconHelper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.navigation.ActivityNavigator;

import javax.inject.Provider;

public final class ReaderFactory implements Factory<ActivityNavigator> {
  private final MailboxesModule module;

  private final Provider<BeaconHelper> inputProvider;

  public ReaderFactory(MailboxesModule module, Provider<BeaconHelper> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Resolves the BeaconHelper first, so a failing provider keeps the module from being called.
   */
  @Override
  public ActivityNavigator get() {
    return proxyProvideReader(module, inputProvider.get());
  }

  public static ReaderFactory create(MailboxesModule module,
      Provider<BeaconHelper> inputProvider) {
    return new ReaderFactory(module, inputProvider);
  }

  public static ActivityNavigator proxyProvideReader(MailboxesModule instance,
      BeaconHelper input) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(input));
  }
}
