/*
 * Declares one injection method, which fills a given ConversationsActivity instance.
 */
package app.di3;

import net.melvinia.android.domain.mailboxes.view.ConversationsActivity;

public interface ConversationsComponent {
    void injectConversationsActivity(final ConversationsActivity activity);
}
