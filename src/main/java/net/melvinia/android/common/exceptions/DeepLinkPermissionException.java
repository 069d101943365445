package net.melvinia.android.common.exceptions;

import net.melvinia.android.api.exception.MelviNiaException;

/**
 * An exception that is thrown when the user doesn't have permission to access the page a deep link
 * points to.
 */
public class DeepLinkPermissionException extends MelviNiaException {
}
