/*
 * Holds one draft being composed in a conversation: its mailbox, folder, thread and conversation
 * ids, the customer and recipient lists, the body, subject and status, and the compose mode. Each
 * field is assigned only in the constructor and read through getters. Two getters derive their
 * result instead of returning a field: getDraftType maps the compose mode to a label, and
 * getHandleTime passes the stored value through TimeUtils.
 */
package net.melvinia.android.data.model.conversations;

import java.util.List;

import net.melvinia.android.api.utils.TimeUtils;
import net.melvinia.android.core.model.customer.Customer2;
import net.melvinia.android.domain.conversations.compose.model.ComposeMode;

public class ComposeState {

  private final long mailboxId;
  private final long folderId;
  private final long threadId;
  private final String customerEmail;
  private final Customer2 customer;
  private final List<String> ccEmails;
  private final List<String> bccEmails;
  private final long ownerId;
  private final String message;
  private final Status status;
  private final long handleTime;
  private final long customerId;
  private final long entryId;
  private final long forwardSavedReplyId;
  private final boolean isThreadSavedOnServer;
  private final boolean isConvoCreatedOnServer;
  private final long conversationId;
  private final String forwardFrom;
  private final boolean includePhoneAttachments;
  private final long customerEmailId;
  private final String customerName;
  private final String aliasUsed;
  private final ComposeMode composeMode;
  private final List<String> forwardEmails;
  private String subject;

  /**
   * Parameter order differs from field order, starting with threadId before mailboxId, and many
   * neighbouring parameters are plain longs. A call that swaps two ids still compiles and silently
   * stores the wrong value, so callers must match positions exactly.
   */
  public ComposeState(
      long threadId,
      long mailboxId,
      long folderId,
      String message,
      Status status,
      long customerId,
      Customer2 customer,
      long ownerId,
      long entryId,
      long handleTime,
      List<String> ccEmails,
      List<String> bccEmails,
      boolean isThreadSavedOnServer,
      String subject,
      boolean isConvoCreatedOnServer,
      ComposeMode composeMode,
      long conversationId,
      String aliasUsed,
      String customerEmail,
      List<String> forwardEmails,
      String forwardFrom,
      boolean includePhoneAttachments,
      long forwardSavedReplyId,
      long customerEmailId,
      String customerName) {
    this.threadId = threadId;
    this.mailboxId = mailboxId;
    this.folderId = folderId;
    this.message = message;
    this.status = status;
    this.customerId = customerId;
    this.customer = customer;
    this.ownerId = ownerId;
    this.entryId = entryId;
    this.handleTime = handleTime;
    // The cc, bcc and forward lists are stored as the references passed in, so later changes to
    // the caller's lists show through the getters, and a null list stays null.
    this.ccEmails = ccEmails;
    this.bccEmails = bccEmails;
    this.isThreadSavedOnServer = isThreadSavedOnServer;
    this.subject = subject;
    this.isConvoCreatedOnServer = isConvoCreatedOnServer;
    this.composeMode = composeMode;
    this.conversationId = conversationId;
    this.aliasUsed = aliasUsed;
    this.customerEmail = customerEmail;
    this.forwardFrom = forwardFrom;
    this.forwardEmails = forwardEmails;
    this.includePhoneAttachments = includePhoneAttachments;
    this.forwardSavedReplyId = forwardSavedReplyId;
    this.customerEmailId = customerEmailId;
    this.customerName = customerName;
  }

  public String getAliasUsed() {
    return aliasUsed;
  }

  public List<String> getBccEmails() {
    return bccEmails;
  }

  public List<String> getCcEmails() {
    return ccEmails;
  }

  public ComposeMode getComposeMode() {
    return composeMode;
  }

  public long getConversationId() {
    return conversationId;
  }

  public Customer2 getCustomer() {
    return customer;
  }

  public String getCustomerEmail() {
    return customerEmail;
  }

  public long getCustomerEmailId() {
    return customerEmailId;
  }

  public long getCustomerId() {
    return customerId;
  }

  public String getCustomerName() {
    return customerName;
  }

  /**
   * The note check runs first, so a mode that reports both note and forward yields "note". A mode
   * that is a forward draft but not a note yields "forward". Anything else falls through to
   * "message".
   */
  public String getDraftType() {
    if (composeMode.isNote()) {
      return "note";
    } else if (composeMode.isForward() || composeMode.isForwardDraft()) {
      return "forward";
    } else {
      return "message";
    }
  }

  public long getEntryId() {
    return entryId;
  }

  public long getFolderId() {
    return folderId;
  }

  public List<String> getForwardEmails() {
    return forwardEmails;
  }

  public String getForwardFrom() {
    return forwardFrom;
  }

  public long getForwardSavedReplyId() {
    return forwardSavedReplyId;
  }

  /**
   * Unlike the other getters, this does not return the raw field; the constructor's value is
   * converted by TimeUtils.convertHandleTime on every call.
   */
  public long getHandleTime() {
    return TimeUtils.convertHandleTime(handleTime);
  }

  public long getMailboxId() {
    return mailboxId;
  }

  public String getMessage() {
    return message;
  }

  public long getOwnerId() {
    return ownerId;
  }

  public Status getStatus() {
    return status;
  }

  public String getSubject() {
    return subject;
  }

  public long getThreadId() {
    return threadId;
  }

  public boolean isConvoCreatedOnServer() {
    return isConvoCreatedOnServer;
  }

  public boolean isIncludePhoneAttachments() {
    return includePhoneAttachments;
  }

  public boolean isThreadSavedOnServer() {
    return isThreadSavedOnServer;
  }
}
