/*
 * Single shared exception whose message reports that an inbox was not found.
 */
package com.melvinia.domain.exception

object MailboxNotFoundException : MelviNiaException("Inbox not found")
