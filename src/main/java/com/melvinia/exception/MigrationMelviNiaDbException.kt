/*
 * Wraps a failure while migrating between two versions and keeps that failure as its cause.
 */
package com.melvinia.exception

class MigrationMelviNiaDbException(oldVersion: Int, newVersion: Int, cause: Throwable) :
        MelviNiaDbException("Couldn't migrate from $oldVersion to $newVersion.", cause)
