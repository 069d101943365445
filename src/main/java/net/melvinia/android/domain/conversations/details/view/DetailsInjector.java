/*
 * Static setters that write ConversationDetailsActivity's state store, navigator and details
 * presenter fields directly, one per call; nothing here fixes an order between the three calls or
 * checks for null.
 */
package net.melvinia.android.domain.conversations.details.view;

import app.conversation.details.ConversationDetailsPresenter;
import app.navigation.ActivityNavigator;
import net.melvinia.android.data.StateStore;

/**
 * Sets ConversationDetailsActivity's @Inject fields for ConversationComponent2.
 */
public final class DetailsInjector {
  private DetailsInjector() {
  }

  public static void injectDataStore(ConversationDetailsActivity instance, StateStore stateStore) {
    instance.stateStore = stateStore;
  }

  public static void injectNavigator(ConversationDetailsActivity instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(ConversationDetailsActivity instance, ConversationDetailsPresenter presenter) {
    instance.detailsPresenter = presenter;
  }
}
