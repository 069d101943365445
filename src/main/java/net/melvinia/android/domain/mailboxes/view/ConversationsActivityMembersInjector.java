/*
 * Static helpers hand ConversationsActivity its four dependencies through the activity's setters
 * rather than by writing fields, so whatever those setters do runs during injection. Each call
 * sets one dependency; nothing here orders the calls or checks arguments for null.
 */
package net.melvinia.android.domain.mailboxes.view;

import app.shortcuts.ShortcutHelper;
import conversations.ConversationsPresenter;
import dashboard.presentation.DashboardPresenter;
import folder.FolderPresenter;

/**
 * Sets ConversationsActivity's @Inject fields for ConversationsComponent.
 */
public final class ConversationsActivityMembersInjector {
  private ConversationsActivityMembersInjector() {
  }

  public static void injectConversationsPresenter(ConversationsActivity instance, ConversationsPresenter conversationsPresenter) {
    instance.setConversationsPresenter(conversationsPresenter);
  }

  public static void injectToolbarPresenter(ConversationsActivity instance, FolderPresenter toolbarPresenter) {
    instance.setToolbarPresenter(toolbarPresenter);
  }

  public static void injectDashboardPresenter(ConversationsActivity instance, DashboardPresenter dashboardPresenter) {
    instance.setDashboardPresenter(dashboardPresenter);
  }

  public static void injectShortcutHelper(ConversationsActivity instance, ShortcutHelper shortcutHelper) {
    instance.setShortcutHelper(shortcutHelper);
  }
}
