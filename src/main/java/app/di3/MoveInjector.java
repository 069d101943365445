package app.di3;

import net.melvinia.android.domain.conversations.move.MoveActivity;

/**
 * Lets a component inject a MoveActivity without callers knowing its concrete class.
 */
public interface MoveInjector {
  /** Injects dependencies into the given {@link MoveActivity} instance. */
  void inject(MoveActivity activity);
}
