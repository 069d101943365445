/*
 * Error type for the demo mailbox; createDisabledError builds the instance that reports outgoing
 * email as turned off, with no cause attached.
 */
package net.melvinia.android.common.exceptions;

import net.melvinia.android.api.exception.MelviNiaException;

public class DemoMailboxException extends MelviNiaException {

  public DemoMailboxException(String message, Throwable throwable) {
    super(message, throwable);
  }

  public static DemoMailboxException createDisabledError() {
    return new DemoMailboxException("Outgoing email is disabled in the demo mailbox", null);
  }
}
