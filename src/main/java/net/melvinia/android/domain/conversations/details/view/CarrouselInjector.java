/*
 * Static setters that each write one injected dependency straight into a
 * ConversationsCarrouselFragment field; calling one again overwrites the earlier value.
 */
package net.melvinia.android.domain.conversations.details.view;

import app.conversation.details.ConversationDetailsView;
import usage.analytics.AnalyticsTracker;

/**
 * Sets ConversationsCarrouselFragment's @Inject fields for ConversationComponent2.
 */
public final class CarrouselInjector {
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private CarrouselInjector() {
  }

  public static void injectTracker(ConversationsCarrouselFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectDetailsView(ConversationsCarrouselFragment instance, ConversationDetailsView detailsView) {
    instance.conversationCarrouselPresenter = detailsView;
  }
}
