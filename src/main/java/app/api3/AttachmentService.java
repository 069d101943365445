/*
 * Declares three attachment operations as Kotlin suspend functions: each takes a trailing
 * Continuation and returns Object, which is either the result or the suspension marker. Every call
 * names a conversation by its long id.
 */
package app.api3;

import com.melvinia.api.model.response.conversation.AttachmentUploadApi;

import java.io.File;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AttachmentService {
    Object deleteAttachment(long conversationId, long attachmentId, Continuation<? super Unit> continuation);

    Object downloadAttachment(long conversationId, long attachmentId, Continuation<? super InputStream> continuation);

    Object uploadAttachment(long conversationId, long threadId, File file, String mimeType, String fileName, Continuation<? super AttachmentUploadApi> continuation);
}
