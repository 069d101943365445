/*
 * Declares two injection methods, one for ConversationDetailsActivity and one for
 * ConversationsCarrouselFragment, each filling a given instance.
 */
package app.di3;

import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity;
import net.melvinia.android.domain.conversations.details.view.ConversationsCarrouselFragment;

public interface ConversationComponent {
    void injectDetailsActivity(final ConversationDetailsActivity activity);
    
    void injectCarouselFragment(final ConversationsCarrouselFragment fragment);
}
