package app.di4;

import app.conversation.ConversationUrlBuilder;
import app.http.EnvironmentProvider;
import net.melvinia.android.data.StateStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ConversationUrlBuilderFactory implements dagger.internal.Factory {
  // Stateless; both dependencies and the DataModule3 instance come from the caller on each use.
  public static ConversationUrlBuilder provideConversationUrlBuilder(DataModule3 instance, StateStore stateStore,
      EnvironmentProvider environmentProvider) {
    return (ConversationUrlBuilder) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationUrlBuilder(stateStore, environmentProvider));
  }
}
