/*
 * Raised when a database would move to a lower version; both version numbers appear in its
 * message.
 */
package com.melvinia.exception

class DowngradeNotSupportedMelviNiaDbException(oldVersion: Int, newVersion: Int) :
        MelviNiaDbException("Downgrade from $oldVersion to $newVersion is not supported.")
