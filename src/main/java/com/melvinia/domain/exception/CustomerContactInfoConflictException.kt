/*
 * Data object exception whose message says the contact info is already in use.
 */
package com.melvinia.domain.exception

data object CustomerContactInfoConflictException : MelviNiaException("Contact info is already in use.")
