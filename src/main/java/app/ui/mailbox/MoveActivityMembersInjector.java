/*
 * Hands the presenter to a MoveActivity through its setter. The private constructor leaves only
 * the static method usable.
 */
package app.ui.mailbox;

import move.MovePresenter;
import net.melvinia.android.domain.conversations.move.MoveActivity;

/**
 * Sets MoveActivity's @Inject field for MoveComponent.
 */
public final class MoveActivityMembersInjector {
  private MoveActivityMembersInjector() {
  }

  public static void injectComposer(MoveActivity instance, MovePresenter presenter) {
    instance.setPresenter(presenter);
  }
}
