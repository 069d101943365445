/*
 * Declares tag operations as Kotlin suspend functions with a trailing Continuation. The
 * single-conversation update yields a List of TagApi, while the bulk update yields a List of
 * BulkTagUpdateApi. getCompanyTags takes no arguments.
 */
package app.api3;

import com.melvinia.api.model.request.tag.TagsBulkUpdateBodyApi;
import com.melvinia.api.model.request.tag.TagsUpdateBodyApi;

import kotlin.coroutines.Continuation;
import java.util.List;
import com.melvinia.api.model.response.tag.TagApi;
import com.melvinia.api.model.response.tag.BulkTagUpdateApi;

public interface TagService {
    Object bulkUpdateConversationTags(TagsBulkUpdateBodyApi tagsBulkUpdateBodyApi, Continuation<? super List<BulkTagUpdateApi>> continuation);

    Object getCompanyTags(Continuation<? super List<TagApi>> continuation);

    Object updateConversationTags(long conversationId, TagsUpdateBodyApi tagsUpdateBodyApi, Continuation<? super List<TagApi>> continuation);
}
