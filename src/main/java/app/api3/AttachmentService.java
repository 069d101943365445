package app.api3;

import java.io.File;

import kotlin.coroutines.Continuation;

/**
 * Suspend functions: the caller passes its Continuation, and the Object is either the result or
 * COROUTINE_SUSPENDED.
 */
public interface AttachmentService {
    Object deleteAttachment(long conversationId, long attachmentId, Continuation continuation);

    Object downloadAttachment(long conversationId, long attachmentId, Continuation continuation);

    Object uploadAttachment(long conversationId, long threadId, File file, String fileName, String mimeType, Continuation continuation);
}
