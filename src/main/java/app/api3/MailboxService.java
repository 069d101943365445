/*
 * Declares two paged mailbox reads as Kotlin suspend functions. Each takes a mailbox id, an int
 * page and a trailing Continuation.
 */
package app.api3;

import kotlin.coroutines.Continuation;
import com.melvinia.api.model.response.mailbox.MailboxUsersPageApi;
import com.melvinia.api.model.response.mailbox.MailboxCustomFieldsPageApi;

public interface MailboxService {
    Object getCustomFields(long mailboxId, int page, Continuation<? super MailboxCustomFieldsPageApi> continuation);

    Object getMailboxUsers(long mailboxId, int page, Continuation<? super MailboxUsersPageApi> continuation);
}
