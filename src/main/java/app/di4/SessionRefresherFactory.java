package app.di4;

import app.session.SessionRefresher;
import app.session4.SessionInfoProvider;
import app.users.UsersRepository;
import customfields.CustomFieldsRepository2;
import net.melvinia.android.data.StateStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SessionRefresherFactory implements dagger.internal.Factory {
  // Stateless; all four dependencies come from the caller and go to the DataModule3 in the same
  // order, unchecked and uncopied here.
  public static SessionRefresher provideSessionRefresher(DataModule3 instance, UsersRepository usersRepository,
      CustomFieldsRepository2 customFieldsRepository,
      SessionInfoProvider sessionInfoProvider, StateStore stateStore) {
    return (SessionRefresher) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionRefresher(usersRepository, customFieldsRepository, sessionInfoProvider, stateStore));
  }
}
