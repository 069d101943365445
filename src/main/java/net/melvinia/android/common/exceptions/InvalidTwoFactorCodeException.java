package net.melvinia.android.common.exceptions;

import net.melvinia.android.api.exception.MelviNiaException;

/**
 * Represents an error with a 2fa code.
 */
public class InvalidTwoFactorCodeException extends MelviNiaException {
}
