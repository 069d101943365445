/*
 * Supplies a RealtimeActionListener by passing a Context from its provider to
 * AppModule2.provideRealtimeService. get() resolves the Context and delegates to the static
 * provide, which throws NullPointerException on null.
 */
package app.di4;

import android.content.Context;

import app.realtime.RealtimeActionListener;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideRealtimeActionListenerFactory implements Factory {
  private final AppModule2 module;

  private final Provider contextProvider;

  public ProvideRealtimeActionListenerFactory(AppModule2 module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideRealtimeActionListenerFactory create(AppModule2 module, Provider contextProvider) {
    return new ProvideRealtimeActionListenerFactory(module, contextProvider);
  }

  public static RealtimeActionListener provide(AppModule2 instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealtimeService(context));
  }

  @Override
  public RealtimeActionListener get() {
    // The provider's value is cast to Context, and it is fetched again on every call.
    return provide(module, (Context) contextProvider.get());
  }
}
