/*
 * Declares the remote calls a client makes for article collections, article pages and single
 * articles, search, config, settings and unread counts, user identity and updates, conversations,
 * messages and attachments, and session creation, logout and clearing. Every method takes a kotlin
 * Continuation as its last parameter and returns Object, the calling shape Kotlin coroutines use
 * for suspending functions. A Java caller must therefore supply the continuation and handle the
 * returned value itself.
 */
package app.beacon2;

import kotlin.coroutines.Continuation;

import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi;
import com.melvinia.beacon.internal.domain.model.BeaconUser;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public interface BeaconApi {

    Object fetchCollections(final Continuation continuation);

    Object fetchArticlesPage(final String str, final int i, final Continuation continuation);

    Object fetchArticle(final String str, final Continuation continuation);

    Object submitArticleFeedback(final String str, final ArticleFeedbackBodyApi articleFeedbackBodyApi, final Continuation continuation);

    Object searchSuggestions(final String str, final int i, final Continuation continuation);

    Object searchArticles(final String str, final Continuation continuation);

    Object fetchConfig(final Continuation continuation);

    Object fetchSettings(final Continuation continuation);

    Object fetchUnreadCount(final Continuation continuation);

    Object identifyUser(final BeaconUser beaconUser, final Continuation continuation);

    Object fetchConversations(final Continuation continuation);

    Object fetchConversation(final String str, final Continuation continuation);

    /**
     * The only method here that declares a checked exception, so callers must catch or propagate
     * FileNotFoundException as well as handle the result.
     */
    Object uploadFile(final model.AttachmentFile2 attachmentFile, final Continuation continuation) throws FileNotFoundException;

    Object createConversation(final model.ConversationDetails2 conversationDetails, final List list, final List list2, final Map map, final Continuation continuation);

    Object sendMessage(final String conversationId, final String text, final List list, final Continuation continuation);

    Object submitFeedback(final String str, final String str2, final Continuation continuation);

    Object uploadAttachment(final String str, final Continuation continuation);

    Object closeConversation(final int i, final Continuation continuation);

    Object createSession(final String str, final Continuation continuation);

    Object updateUser(final String str, final String str2, final Continuation continuation);

    Object logout(final String str, final Continuation continuation);

    Object clearSession(final Continuation continuation);
}
