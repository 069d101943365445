/*
 * Single shared exception whose message reports missing custom fields for the current inbox.
 */
package com.melvinia.domain.exception

object CurrentMailboxCustomFieldsNotFoundException : MelviNiaException("Current Inbox Custom Fields not found")
