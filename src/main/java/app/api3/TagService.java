package app.api3;

import com.melvinia.api.model.request.tag.TagsBulkUpdateBodyApi;
import com.melvinia.api.model.request.tag.TagsUpdateBodyApi;

import kotlin.coroutines.Continuation;

public interface TagService {
    /**
     * The bulk update carries its conversations in the body, and the single update takes the id
     * directly.
     */
    Object bulkUpdateConversationTags(TagsBulkUpdateBodyApi tagsBulkUpdateBodyApi, Continuation continuation);

    Object getCompanyTags(Continuation continuation);

    Object updateConversationTags(long conversationId, TagsUpdateBodyApi tagsUpdateBodyApi, Continuation continuation);
}
