/*
 * Single shared data object exception whose message reports that the contacts limit is reached.
 */
package com.melvinia.domain.exception

data object ContactsServedLimitException : MelviNiaException("Contacts limit reached. Please reach out to your account owner.")
