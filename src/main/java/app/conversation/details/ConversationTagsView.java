/*
 * Declares what a conversation tags screen can be told to do: show or hide tags, open a tag
 * chooser, set follow state, status, loading and rating details, link or move a thread, and attach
 * a file. The DefaultImpls helper lets callers leave out the selected tags, which then default to
 * an empty list.
 */
package app.conversation.details;

import com.melvinia.domain.model.id.IdLong;
import com.melvinia.presentation.features.conversation.details.model.RatingDetailsUi;
import com.melvinia.presentation.model.UserUi;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

import net.melvinia.android.data.model.conversations.Status;
import net.melvinia.android.domain.conversations.model.FollowStatus;

public interface ConversationTagsView {
    void hideTags();

    void close();

    void setFollowStatus(FollowStatus followStatus);

    /**
     * Both lists are raw List types, so nothing here checks the element type.
     */
    void showTagsChooserDialog(List allTags, List selectedTags);

    void setLoading(boolean isLoading);

    void showThreadTags(IdLong idLong);

    void showEmptyTags();

    void showUserProfile(UserUi user);

    void setStatus(Status status);

    void showRatingDetails(RatingDetailsUi details);

    void linkThread(IdLong threadId, IdLong conversationNumber);

    void moveThread(IdLong threadId, IdLong conversationNumber);

    void attachFile(File file, String fileName);

    // Static helpers that fill in Kotlin default arguments.
    abstract class DefaultImpls {
        /**
         * Only bit 2 is read, so allTags is always forwarded as given; with bit 2 set the chooser
         * gets an empty immutable list from CollectionsKt.emptyList instead of the selected tags
         * passed in.
         */
        public static void showTagsChooserDialog$default(ConversationTagsView conversationTagsView, List allTags, List selectedTags, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTagsChooserDialog");
            }
            if ((mask & 2) != 0) {
                selectedTags = CollectionsKt.emptyList();
            }
            conversationTagsView.showTagsChooserDialog(allTags, selectedTags);
        }
    }
}
