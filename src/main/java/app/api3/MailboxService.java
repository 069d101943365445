package app.api3;

import kotlin.coroutines.Continuation;

public interface MailboxService {
    /**
     * Both lists come one page at a time, and the caller chooses the page.
     */
    Object getCustomFields(long mailboxId, int page, Continuation continuation);

    Object getMailboxUsers(long mailboxId, int page, Continuation continuation);
}
