/*
 * Declares the calls a conversation details screen takes for actions such as deleting, snoozing,
 * loading, tab and thread navigation, editing and attachments. The nested DefaultImpls class turns
 * a call that leaves out trailing arguments into a full interface call. Each helper reads a bit
 * mask in which bit value 1 marks the first argument after the view as omitted, 2 the second, and
 * so on. It puts the default in place of each marked argument and then calls the matching method
 * on the given view. Passing a non-null superCall always throws UnsupportedOperationException
 * before any argument is touched.
 */
package app.conversation.details;

import com.melvinia.domain.model.conversation.TicketSourceType;
import com.melvinia.domain.model.id.IdLong;
import com.melvinia.presentation.features.conversation.details.ThreadOptionsDialogState;
import com.melvinia.presentation.features.conversation.details.ConversationDeleteOption;
import com.melvinia.presentation.features.obmedex.ObmedexDialogState;
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker;
import com.melvinia.presentation.model.UserUi;

import app.workflows.ManualWorkflowsViewModel;

import java.io.File;

import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenType;
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode;

public interface ConversationActionsView {
    void showDateTimePicker(DateTimeDialogMarker dialogMarker);

    void setCarrouselMode(ConversationCarrouselMode mode);

    void showConversation(IdLong id);

    /**
     * When reached through deleteConversation$default with bit 1 set, sendNotification arrives as
     * false.
     */
    void deleteConversation(boolean sendNotification);

    void showSnoozeDialog(IdLong conversationNumber, TicketSourceType sourceType, ConversationDetailsScreenType screenType, boolean isSchnoozed, ObmedexDialogState view);

    void hideLoading();

    void showLoading();

    void openTicketSource(IdLong conversationId, TicketSourceType sourceType);

    void setRefreshing(boolean refreshing);

    void showEmptyState();

    void showDialog(ConversationDetailsViewModel viewModel);

    void dismissDialog();

    void onBackPressed();

    void showNetworkError();

    void hideRetry();

    void scrollToTop();

    void setEditable(boolean isEditable);

    void showEditor();

    void markAsRead(IdLong id);

    void showAssignPicker();

    void hideAssignPicker();

    void deleteThread(IdLong id);

    void showMenu();

    void showRatingDetails(ThreadOptionsDialogState details);

    void selectTab(int index);

    void scrollToThread(long id);

    void showTitle(String title);

    void showThreadActions(ConversationDetailsAction action);

    void removeThread(long id);

    void updateThreadContent(long id, String content, String status);

    void markThreadRead(long id);

    void dismissKeyboard();

    void showTag(String tag);

    void hideThread(long id);

    void copyToClipboard(String url);

    /**
     * The only member of this interface that returns a value; the rest are one-way commands to the
     * screen.
     */
    boolean isLoading();

    void setFollowed(boolean isFollow);

    void moveThread(IdLong threadId, IdLong conversationNumber);

    /**
     * The id is a boxed Long so it can be null, which is the value refreshCarrousel$default
     * supplies when bit 1 is set.
     */
    void refreshCarrousel(Long threadId);

    void setAutoScroll(boolean isAutoScroll);

    void showNoteEditor(long conversationId);

    void attachFile(File file, String fileName);

    void hideAttachments();

    void finish();

    void showPopup(ManualWorkflowsViewModel workflowsMenuUi);

    /**
     * Either argument may be null; the default helper supplies null for each one whose bit is set.
     */
    void showSnackbarMessage(String messageString, Integer messageStringRes);

    void showUserProfile(UserUi user);

    void hideUserProfile();

    /**
     * The option may be null, since deleteThread$default passes null when bit 2 is set.
     */
    void deleteThreadWithCallback(IdLong threadId, ConversationDeleteOption callback);

    void showMoreOptions();

    void showThreadDetails(IdLong id);

    void showThreadHistory(IdLong id);

    void showSchedule();

    void showThreadSource(long id);

    // Static helpers that fill in Kotlin default arguments.
    abstract class DefaultImpls {
        /**
         * Example: deleteConversation$default(view, true, 1, null) calls
         * view.deleteConversation(false), while a mask of 0 passes true through unchanged.
         */
        public static void deleteConversation$default(ConversationActionsView conversationActionsView, boolean sendNotification, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteConversation");
            }
            if ((mask & 1) != 0) {
                sendNotification = false;
            }
            conversationActionsView.deleteConversation(sendNotification);
        }

        /**
         * Bit 1 replaces the given id with null, so refreshCarrousel$default(view, 5L, 1, null)
         * calls view.refreshCarrousel(null).
         */
        public static void refreshCarrousel$default(ConversationActionsView conversationActionsView, Long threadId, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshCarrousel");
            }
            if ((mask & 1) != 0) {
                threadId = null;
            }
            conversationActionsView.refreshCarrousel(threadId);
        }

        /**
         * Bit 1 clears the string and bit 2 clears the resource, so a mask of 3 calls
         * showSnackbarMessage(null, null) whatever was passed in.
         */
        public static void showSnackbarMessage$default(ConversationActionsView conversationActionsView, String messageString, Integer messageStringRes, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSnackbarMessage");
            }
            if ((mask & 1) != 0) {
                messageString = null;
            }
            if ((mask & 2) != 0) {
                messageStringRes = null;
            }
            conversationActionsView.showSnackbarMessage(messageString, messageStringRes);
        }

        /**
         * Only bit 2 is checked, so the id is always forwarded as given; with mask 2 the option
         * becomes null. The call goes to deleteThreadWithCallback rather than to deleteThread.
         */
        public static void deleteThread$default(ConversationActionsView conversationActionsView, IdLong idLong, ConversationDeleteOption conversationDeleteOption, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteThread");
            }
            if ((mask & 2) != 0) {
                conversationDeleteOption = null;
            }
            conversationActionsView.deleteThreadWithCallback(idLong, conversationDeleteOption);
        }
    }
}
