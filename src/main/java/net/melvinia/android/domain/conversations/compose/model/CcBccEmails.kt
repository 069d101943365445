/*
 * Pairs the CC and BCC address lists as one immutable value.
 */
package net.melvinia.android.domain.conversations.compose.model

class CcBccEmails(val cc: List<String>, val bcc: List<String>)
